/*
 * Answers the CravingIntent request with one of two fixed coping messages. Each message is chosen
 * at random but never matches the index stored in the session by the previous craving request. The
 * chosen index is written back to the "crvidx" session attribute so the next call can avoid it,
 * and the session stays open for further requests.
 */
import com.amazon.ask.dispatcher.request.handler.HandlerInput;
import com.amazon.ask.dispatcher.request.handler.RequestHandler;
import com.amazon.ask.model.Response;
import com.amazon.ask.request.Predicates;

import java.util.Map;
import java.util.Optional;

public class CravingIntent implements RequestHandler {
    /**
     * The session remembers a position in this array rather than the text itself, so reordering
     * entries changes which message counts as the last one given.
     */
    static String[] speechTexts = new String[] {
        "Make sure to eat well and drink lots of water while you're quitting. When you have an urge to smoke, use the 3D's. " +
                "Drink water, distract yourself with things you enjoy & do some deep breathing. ",
        "Practice ways to relax while quitting, so stress doesn't catch you by surprise. Try to stay away from people when they're smoking. " +
                "Or use things like straws, and sugarless candy or gum to keep from lighting up with them. "
    };

    @Override
    public boolean canHandle(HandlerInput input) {
        return input.matches(Predicates.intentName("CravingIntent"));
    }

    @Override
    public Optional<Response> handle(HandlerInput input) {
        int idx;
        Map<String, Object> attributes = input.getAttributesManager().getSessionAttributes();
        // With no stored value, -1 is used, which matches no index, so the first pick is
        // unrestricted; the toString-then-parseInt step accepts the value whatever numeric type
        // the session map returns.
        String idxValue = attributes.getOrDefault("crvidx", -1).toString();
        int currentIdx = Integer.parseInt(idxValue);
        // pick a different text than the one given last time
        do {
            idx = (int) (Math.random() * speechTexts.length);
        } while (idx == currentIdx);
        attributes.put("crvidx", idx);

        return input.getResponseBuilder()
                .withSpeech(speechTexts[idx])
                .withShouldEndSession(false)
                .build();
    }

}
