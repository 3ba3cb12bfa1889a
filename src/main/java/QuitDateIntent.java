/*
 * Handles QuitDateIntent by making sure a "date" slot is filled and then congratulating the user.
 * When the slot is missing or has no value, the handler returns an elicit-slot directive, so the
 * same intent comes back once the user names a day. When a value is present, it is compared with
 * today's date. The two replies differ only in their opening sentence, and both keep the session
 * open.
 */
import com.amazon.ask.dispatcher.request.handler.HandlerInput;
import com.amazon.ask.dispatcher.request.handler.RequestHandler;
import com.amazon.ask.model.Intent;
import com.amazon.ask.model.IntentRequest;
import com.amazon.ask.model.Response;
import com.amazon.ask.model.Slot;
import com.amazon.ask.request.Predicates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Optional;

public class QuitDateIntent implements RequestHandler {
    @Override
    public boolean canHandle(HandlerInput input) {
        return input.matches(Predicates.intentName("QuitDateIntent"));
    }

    @Override
    public Optional<Response> handle(HandlerInput input) {

        IntentRequest intentRequest = (IntentRequest) input.getRequestEnvelope().getRequest();
        Intent intent = intentRequest.getIntent();
        Map<String, Slot> slots = intent.getSlots();
        // A null slot means the request carried no "date" slot at all. A slot that is present but
        // has no value gets the same prompt.
        Slot slot = slots.getOrDefault("date", null);

        if(slot == null || slot.getValue() == null) {
            // Passing the current intent along with the directive tells the service which intent
            // and which slot to prompt for, so the answer arrives at this handler again.
            return input.getResponseBuilder()
                    .addElicitSlotDirective("date", intent)
                    .withSpeech("What day do you want to quit?")
                    .build();
        } else {
            // Today is formatted as yyyy-MM-dd in the JVM's default time zone, and the comparison
            // is an exact string match against the slot value; any other value, including one not
            // in this pattern, takes the second branch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = sdf.format(new Date());

            if (dateString.equals(slot.getValue())) {
                return input.getResponseBuilder()
                        .withSpeech("Congratulations on quitting today. " +
                                "To start, get rid of things that remind you of cigarettes. " +
                                "Let people know you're quitting. " +
                                "Ask for their support to help you along the way. " +
                                "For more help, say, quit smoking tip, or, help with a smoking craving. ")
                        .withShouldEndSession(false)
                        .build();
            } else {
                return input.getResponseBuilder()
                        .withSpeech("Congratulations on start quitting. " +
                                "To start, get rid of things that remind you of cigarettes. " +
                                "Let people know you're quitting. " +
                                "Ask for their support to help you along the way. " +
                                "For more help, say, quit smoking tip, or, help with a smoking craving. ")
                        .withShouldEndSession(false)
                        .build();
            }
        }
    }
}
