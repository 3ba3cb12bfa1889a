/**
 * Stands in for AWS Lambda, which can't be had here: hands a request envelope from standard input
 * to the skill and prints its response envelope.
 */
public class Lambda {
    /**
     * One envelope per run; null stands where Lambda would otherwise pass its context object.
     */
    public static void main(String[] args) throws Exception {
        new TipStreamHandler().handleRequest(System.in, System.out, null);
    }
}
