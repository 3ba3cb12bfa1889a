/*
 * Drives TipStreamHandler end to end through byte streams. call wraps a request fragment and a
 * session-attributes object into a full envelope, runs the handler and parses its output into a
 * JSON tree. intent builds IntentRequest fragments on call, and speech pulls out the SSML. Each
 * test passes its own attributes, so no state carries between tests.
 */
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;

/** Each job as Lambda runs it: a request envelope in, the response envelope out of TipStreamHandler. */
public class TipStreamHandlerTest {

    /**
     * request must be the inner fields of the request object without braces, and attributes a JSON
     * object literal; both are spliced in as raw text with no escaping.
     */
    private static JsonNode call(String request, String attributes) throws Exception {
        // session.new is false, so each call is a turn in an existing session that already holds
        // the given attributes.
        String envelope = "{\"version\":\"1.0\",\"session\":{\"new\":false,\"sessionId\":\"s\",\"attributes\":" + attributes
                + ",\"application\":{\"applicationId\":\"a\"},\"user\":{\"userId\":\"u\"}},"
                + "\"context\":{\"System\":{\"application\":{\"applicationId\":\"a\"},\"user\":{\"userId\":\"u\"},\"device\":{\"deviceId\":\"d\"}}},"
                + "\"request\":{\"requestId\":\"r\",\"locale\":\"en-US\"," + request + "}}";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null context, as in example Lambda.
        new TipStreamHandler().handleRequest(new ByteArrayInputStream(envelope.getBytes(StandardCharsets.UTF_8)), out, null);
        return new ObjectMapper().readTree(out.toByteArray());
    }

    private static JsonNode intent(String name, String status, String slots, String attributes) throws Exception {
        return call("\"type\":\"IntentRequest\",\"intent\":{\"name\":\"" + name + "\",\"confirmationStatus\":\"" + status
                + "\",\"slots\":" + slots + "}", attributes);
    }

    private static String speech(JsonNode reply) {
        // An absent path gives a missing node rather than null, so this never throws on a reply
        // without outputSpeech.
        return reply.at("/response/outputSpeech/ssml").asText();
    }

    @Test
    public void launchGreetsAndKeepsSessionOpen() throws Exception {
        JsonNode reply = call("\"type\":\"LaunchRequest\"", "{}");
        assertTrue(speech(reply).contains("Congratulations on taking the first step"));
        // asBoolean(true) defaults to true when the field is absent, so this passes only if
        // shouldEndSession is present and false.
        assertFalse(reply.at("/response/shouldEndSession").asBoolean(true));
    }

    @Test
    public void helpTellsWhatToSayAndKeepsSessionOpen() throws Exception {
        JsonNode reply = intent("AMAZON.HelpIntent", "NONE", "{}", "{}");
        assertTrue(speech(reply).contains("quit smoking tip, or, help with a craving"));
        assertTrue(speech(reply).contains("today is my quit date"));
        assertFalse(reply.at("/response/shouldEndSession").asBoolean(true));
    }

    @Test
    public void sessionEndedGetsEmptyResponse() throws Exception {
        JsonNode reply = call("\"type\":\"SessionEndedRequest\",\"reason\":\"USER_INITIATED\"", "{}");
        assertTrue(reply.has("response"));
        assertTrue(reply.at("/response/outputSpeech").isMissingNode());
    }

    @Test
    public void cravingGivesTheOtherText() throws Exception {
        // From crvidx 0 the reply speaks text 1 and stores 1; the expected text is trimmed to
        // match the SSML body exactly.
        JsonNode reply = intent("CravingIntent", "NONE", "{}", "{\"crvidx\":0}");
        assertEquals("<speak>" + CravingIntent.speechTexts[1].trim() + "</speak>", speech(reply));
        assertEquals(1, reply.at("/sessionAttributes/crvidx").asInt());
        assertFalse(reply.at("/response/shouldEndSession").asBoolean(true));
    }

    @Test
    public void everyThirdTipOffersQuitDate() throws Exception {
        // With tipidx 2 and no tipcount, the next tip must differ from index 2, tipcount comes
        // back as 2, and no directive is sent.
        JsonNode first = intent("TipIntent", "NONE", "{}", "{\"tipidx\":2}");
        assertNotEquals(2, first.at("/sessionAttributes/tipidx").asInt());
        assertEquals(2, first.at("/sessionAttributes/tipcount").asInt());
        assertEquals(0, first.at("/response/directives").size());
        assertFalse(first.at("/response/shouldEndSession").asBoolean(true));

        // tipcount 3 becomes 4, and on this turn the tip is followed by the quit-date offer and a
        // ConfirmIntent directive.
        JsonNode third = intent("TipIntent", "NONE", "{}", "{\"tipidx\":2,\"tipcount\":3}");
        int idx = third.at("/sessionAttributes/tipidx").asInt();
        assertNotEquals(2, idx);
        assertEquals(4, third.at("/sessionAttributes/tipcount").asInt());
        // The index is read back from the reply, so the expected text follows whichever tip the
        // handler chose.
        assertTrue(speech(third).startsWith("<speak>" + TipIntent.speechTexts[idx].trim()));
        assertTrue(speech(third).endsWith("Would you like to set up a quit date?</speak>"));
        assertEquals("Dialog.ConfirmIntent", third.at("/response/directives/0/type").asText());
    }

    @Test
    public void quitDateOfferAnswer() throws Exception {
        // CONFIRMED and DENIED carry the user's answer to the offer; empty attributes suffice for
        // both.
        assertTrue(speech(intent("TipIntent", "CONFIRMED", "{}", "{}")).contains("today is my quit date"));
        assertEquals("<speak>Okay.</speak>", speech(intent("TipIntent", "DENIED", "{}", "{}")));
    }

    @Test
    public void quitDateAsksThenCongratulates() throws Exception {
        JsonNode ask = intent("QuitDateIntent", "NONE", "{}", "{}");
        assertEquals("Dialog.ElicitSlot", ask.at("/response/directives/0/type").asText());
        assertEquals("date", ask.at("/response/directives/0/slotToElicit").asText());
        assertTrue(speech(ask).contains("What day do you want to quit?"));
        // A date slot present without a value is still answered with ElicitSlot, like a missing
        // slot.
        JsonNode noValue = intent("QuitDateIntent", "NONE", "{\"date\":{\"name\":\"date\"}}", "{}");
        assertEquals("Dialog.ElicitSlot", noValue.at("/response/directives/0/type").asText());

        // Today's date in the slot's yyyy-MM-dd form, taken in the test machine's default time
        // zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String slot = "{\"date\":{\"name\":\"date\",\"value\":\"%s\"}}";
        assertTrue(speech(intent("QuitDateIntent", "NONE", String.format(slot, today), "{}")).contains("quitting today"));
        // A fixed past date takes the other branch and gets the start-quitting reply rather than
        // the today reply.
        assertTrue(speech(intent("QuitDateIntent", "NONE", String.format(slot, "2018-10-20"), "{}")).contains("start quitting"));
    }
}
