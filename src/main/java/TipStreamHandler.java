/*
 * Builds the skill from its six request handlers and hands it to the SDK's stream handler, which
 * reads each incoming request and dispatches it to a registered handler whose canHandle accepts
 * it.
 */
import com.amazon.ask.Skill;
import com.amazon.ask.SkillStreamHandler;
import com.amazon.ask.Skills;

public class TipStreamHandler extends SkillStreamHandler {

    private static Skill getSkill() {
        return Skills.standard()
                .addRequestHandlers(
                        new HelpIntentHandler(),
                        new LaunchRequestHandler(),
                        new CravingIntent(),
                        new TipIntent(),
                        new QuitDateIntent(),
                        new SessionEndedRequestHandler())
                .build();
    }

    public TipStreamHandler() {
        super(getSkill());
    }

}
