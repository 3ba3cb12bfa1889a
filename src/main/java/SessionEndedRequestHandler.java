/*
 * Takes the request sent when a session closes and gives back a response with no speech, card or
 * directive.
 */
import com.amazon.ask.dispatcher.request.handler.HandlerInput;
import com.amazon.ask.dispatcher.request.handler.RequestHandler;
import com.amazon.ask.model.Response;
import com.amazon.ask.model.SessionEndedRequest;
import com.amazon.ask.request.Predicates;

import java.util.Optional;

/**
 * Closes a session that ended. The voice service takes no speech in reply, so the response is empty.
 */
public class SessionEndedRequestHandler implements RequestHandler {

    @Override
    public boolean canHandle(HandlerInput input) {
        // Selects by request class rather than intent name, so every end reason is handled alike.
        return input.matches(Predicates.requestType(SessionEndedRequest.class));
    }

    @Override
    public Optional<Response> handle(HandlerInput input) {
        // sessionEndedGetsEmptyResponse expects this bare build to have a response but no
        // outputSpeech.
        return input.getResponseBuilder().build();
    }

}
