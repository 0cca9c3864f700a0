/*
 * Runs one step of registering the device with the Pushe server, chosen by the token state stored
 * in PushConfig. State 0 asks GcmTokenManager for a GCM registration, state 1 builds a
 * registration request and sends it upstream, state 2 does nothing, and any other value is logged
 * as fatal. Each branch hands back its own integer status to the task framework.
 */
package co.ronash.pushe.notification2;

import android.content.Context;
import android.util.Log;

import co.ronash.pushe.PushConfig;
import co.ronash.pushe.error.PusheException;
import co.ronash.pushe.notification4.GcmTokenManager;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message2.RegistrationRequest;
import co.ronash.pushe.message2.RegistrationRequestFactory;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.ConfigurationException;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskType;

import java.io.IOException;

public class ServerRegisterTask extends TaskBase {

    /**
     * Builds the request from the context and sends it once; every send failure is only logged, so
     * run still returns 1 afterwards.
     */
    private void registerWithServer(Context context) {
        RegistrationRequestFactory registrationRequestFactory = new RegistrationRequestFactory();
        RegistrationRequest registrationRequest = registrationRequestFactory.create(context);

        try {
            Log.i("Pushe", "Trying to register to Pushe");
            new UpstreamSender(context).sendMessageAttempt(registrationRequest, false);
        } catch (ConfigurationException e) {
            Logger.warning("Sending Upstream Message failed in ServerRegisterTask class - "
                            + e.getLocalizedMessage()
            );
        } catch (PusheException e) {
            Logger.warning("Sending Upstream Message failed in ServerRegisterTask class - "
                            + e.getLocalizedMessage()
            );
        } catch (IOException e) {
            Logger.warning("Sending Upstream Message failed in ServerRegisterTask class - "
                            + e.getLocalizedMessage()
            );
        }
    }

    @Override
    public int run(Context context, Payload payload) {
        int tokenState = PushConfig.getInstance(context).getTokenState();
        // Created before the switch even though only state 0 uses it.
        GcmTokenManager tokenManager = new GcmTokenManager(context);
        switch (tokenState) {
            case 0:
                tokenManager.requestGcmRegister();
                break;
            case 1:
                registerWithServer(context);
                return 1;
            case 2:
                break;
            default:
                // Unknown states return 2 rather than 0, so they are reported differently from the
                // idle state 2.
                Logger.fatal("Invalid value for Sender Info Token State: %d", tokenState);
                return 2;
        }
        return 0;
    }

    @Override
    public TaskType getType() {
        return TaskType.PUSHE_REGISTER;
    }
}
