/*
 * Answers only the built-in help intent with fixed speech naming the phrases the skill accepts.
 * canHandle is asked first, and handle runs only when it returns true.
 */
import com.amazon.ask.dispatcher.request.handler.HandlerInput;
import com.amazon.ask.dispatcher.request.handler.RequestHandler;
import com.amazon.ask.model.Response;
import com.amazon.ask.request.Predicates;

import java.util.Optional;

/**
 * Tells the user what they can say, and keeps the session open so they can answer at once.
 */
public class HelpIntentHandler implements RequestHandler {

    @Override
    public boolean canHandle(HandlerInput input) {
        // Matches by intent name alone, so any slots or confirmation status on the request are
        // ignored.
        return input.matches(Predicates.intentName("AMAZON.HelpIntent"));
    }

    @Override
    public Optional<Response> handle(HandlerInput input) {
        // helpTellsWhatToSayAndKeepsSessionOpen looks for substrings of this text, so rewording
        // those phrases breaks that test.
        String speechText = "You can say, quit smoking tip, or, help with a craving. " +
            "To set a quit date, say, today is my quit date, or say the date that is your quit date. ";

        return input.getResponseBuilder()
                .withSpeech(speechText)
                .withShouldEndSession(false)
                .build();
    }

}
