/*
 * Answers TipIntent with a random quit-smoking tip that avoids the index given on the previous
 * tip, and every third tip also asks whether the user wants to set a quit date. Two session
 * attributes carry state across requests: "tipidx" holds the last tip index and "tipcount" counts
 * tips given. The offer uses a confirm-intent directive, so the user's yes or no returns here as
 * the same intent with status CONFIRMED or DENIED. Those two statuses only reply with speech and
 * leave both attributes unchanged.
 */
import com.amazon.ask.dispatcher.request.handler.HandlerInput;
import com.amazon.ask.dispatcher.request.handler.RequestHandler;
import com.amazon.ask.model.Intent;
import com.amazon.ask.model.IntentConfirmationStatus;
import com.amazon.ask.model.IntentRequest;
import com.amazon.ask.model.Response;
import com.amazon.ask.request.Predicates;

import java.util.Map;
import java.util.Optional;

public class TipIntent implements RequestHandler {
    static String[] speechTexts = new String[] {
        "Quitting smoking is one of the best things to do for you, your friends and family. " +
            "Keep thinking of your main reason to quit smoking. Let that motivate you! ",
        "If you've quit smoking before, remember the things that helped. Plan to use them again this time. " +
            "Think about how you'd like to go about quitting smoking, write down your ideas or share them with someone you trust. ",
        "Although setting a quit date can be a bit scary it's a natural step toward quitting." +
            " It keeps you moving forward and increases the chances that you will quit for good. ",
        "Think about using a quitting aid, like nicotine patches, nicotine gum, Zyban or Chantix to help you quit. ",
        "To stay motivated keep thinking about why you want to quit smoking. " +
            "If quitting smoking gets tough, ask for support from those who cares about you. "
    };

    @Override
    public boolean canHandle(HandlerInput input) {
        return input.matches(Predicates.intentName("TipIntent"));
    }

    @Override
    public Optional<Response> handle(HandlerInput input) {
        IntentRequest intentRequest = (IntentRequest) input.getRequestEnvelope().getRequest();
        Intent intent = intentRequest.getIntent();
        IntentConfirmationStatus status = intent.getConfirmationStatus();

        int idx = 0;
        Map<String, Object> attributes = input.getAttributesManager().getSessionAttributes();
        String idxValue = attributes.getOrDefault("tipidx", -1).toString();
        int currentTipIdx = Integer.parseInt(idxValue);
        // When absent, the count starts at 1; it is read before being incremented, so the check
        // below sees the value from before this request.
        String countValue = attributes.getOrDefault("tipcount", 1).toString();
        int tipCount = Integer.parseInt(countValue);

        switch (status) {
            case NONE:
                attributes.put("tipcount", tipCount + 1);
                // pick a different tip than the one given last time
                do {
                    idx = (int) (Math.random() * speechTexts.length);
                } while (idx == currentTipIdx);
                attributes.put("tipidx", idx);

                // every third tip, offer to set up a quit date
                if(tipCount % 3 == 0) {
                    return input.getResponseBuilder()
                            .addConfirmIntentDirective(intent)
                            .withSpeech(speechTexts[idx] + " Would you like to set up a quit date? ")
                            .build();
                } else {
                    return input.getResponseBuilder()
                            .withShouldEndSession(false)
                            .withSpeech(speechTexts[idx])
                            .build();
                }
            // Reached after the user says yes to the offer; the reply only explains how to phrase
            // a quit date, and the date itself arrives in a later request.
            case CONFIRMED:
                return input.getResponseBuilder()
                        .withShouldEndSession(false)
                        .withSpeech("To set a quit date, say, today is my quit date or say the date, " +
                                "October 20th, 2018 is my quit date. ")
                        .build();
            case DENIED:
                return input.getResponseBuilder()
                        .withShouldEndSession(false)
                        .withSpeech("Okay. ")
                        .build();
            // Any other confirmation status gets the same short acknowledgement as a denial.
            default:
                return input.getResponseBuilder()
                        .withShouldEndSession(false)
                        .withSpeech("Okay. ")
                        .build();
        }
    }

}
