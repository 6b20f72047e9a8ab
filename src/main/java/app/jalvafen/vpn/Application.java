package app.jalvafen.vpn;

import app.jalvafen.vpn.engine.SIPService;

/**
 * The app's process: starts the SIP service before any screen shows.
 */
public class Application extends android.app.Application {

    private static Application instance;

    public SIPService service;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the service is built, since activities reach it only through getInstance().
        instance = this;
        service = new SIPService(this);
    }
}
