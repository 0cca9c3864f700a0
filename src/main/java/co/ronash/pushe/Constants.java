/*
 * Holds app-wide constants: a notification field name and an ordered list of public IP lookup
 * services. Each entry in the list maps a service URL to the JSON key that holds the address. A
 * system property can replace the whole list with one local service.
 */
package co.ronash.pushe;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final String F_CUSTOM_CONTENT = "custom_content";

    // Public IP lookup services, each paired with the JSON key that holds the address
    static {
        // Assignment by simple name is legal here even though the field is declared further down;
        // reads of it go through the class name.
        IP_SERVICES = new ArrayList();
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("http://4.ifcfg.me/json", "ip"));
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("http://ifcfg.me/json", "ip"));
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("https://wtfismyip.com/json", "YourFuckingIPAddress"));
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("http://ipinfo.io/json", "ip"));
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("http://ip-api.com/json/?callback=yourfunction", "query"));
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("https://api.ipify.org?format=json", "ip"));
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("http://icanhazip.com/", ""));
        Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry("http://ip.provider.example/geoip", "ip"));
        // A run or test points the lookup at this machine instead, for example
        // -Dco.ronash.pushe.ip_service=http://127.0.0.1:8080/json
        String localService = System.getProperty("co.ronash.pushe.ip_service");
        if (localService != null) {
            // When the property is set, all built-in services are dropped so only the given URL
            // remains, and its address is read from the key ip.
            Constants.IP_SERVICES.clear();
            Constants.IP_SERVICES.add(new AbstractMap.SimpleEntry(localService, "ip"));
        }
    }

    public static final List IP_SERVICES;

    private Constants() {
        super();
    }

}
