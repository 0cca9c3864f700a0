/*
 * Static network helpers. getPublicIpInfo asks a list of external services in turn for the
 * device's public IP and ISP. It returns the result of the first service whose request and parsing
 * do not throw, or null when every one fails. getNetworkName reports the active connection as
 * "wifi", a mobile radio label or "none", after checking the ACCESS_NETWORK_STATE permission; it
 * gets the label by passing getNetworkType's code to getMobileNetworkName. Each method first reads
 * the shared static $change and, when it is set, hands the call to that IncrementalChange instead.
 */
package co.ronash.pushe.notification3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import co.ronash.pushe.Constants;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import co.ronash.pushe.log.LogRecord;
import co.ronash.pushe.log.Logger;

public class NetworkUtils
{
    public static transient volatile IncrementalChange $change;

    /**
     * Takes a signature string in args[0]. It returns for the single recognized hash and throws
     * InstantReloadException for any other.
     */
    NetworkUtils(Object[] args, InstantReloadException e) throws InstantReloadException
    {
        String signature = (String) args[0];
        switch (signature.hashCode())
        {
        case -1968665286:
            return;
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    signature, Integer.valueOf(signature.hashCode()), "co/ronash/pushe/k/f"));
        }
    }

    /**
     * Blocking network call. Each service gets 2 s to connect and 2 s of read inactivity, so the
     * worst case grows with the length of the service list. Android forbids such calls on the main
     * thread.
     */
    public static IpInfo getPublicIpInfo()
    {
        // The outer try lets a Throwable from the $change dispatch, or anything the inner handlers
        // let through, be rethrown by rethrow$ without a throws clause.
        try
        {
            IncrementalChange change = $change;
            if (change != null)
            {
                return (IpInfo) change._access$dispatch("a.()Lco/ronash/pushe/k/g;");
            }
            // Each entry maps a lookup URL to the JSON key holding the IP; an empty key means the body is the bare IP
            for (Map.Entry entry : (List<Map.Entry>) Constants.IP_SERVICES)
            {
                String url = (String) entry.getKey();
                String ipKey = (String) entry.getValue();
                HttpURLConnection connection = null;
                // A failure for one service is logged and the loop moves on to the next entry.
                // finally disconnects the connection in both the success and failure cases.
                try
                {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(2000);
                    connection.setReadTimeout(2000);
                    // HttpURLConnection.getInputStream throws IOException on an HTTP error status,
                    // so such a reply counts as a failed service.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    IpInfo ipInfo = new IpInfo();
                    if (!ipKey.isEmpty())
                    {
                        StringWriter writer = new StringWriter();
                        char[] buffer = new char[4096];
                        // Reads the whole body in 4096-char chunks until read returns -1 at the
                        // end of the stream.
                        while (true)
                        {
                            int read = reader.read(buffer);
                            if (-1 == read) {
                                break;
                            }
                            writer.write(buffer, 0, read);
                        }
                        String body = writer.toString();
                        // Only the first {...} block of the response is parsed
                        String json = body.substring(body.indexOf('{'), body.indexOf('}') + 1);
                        JSONObject object = new JSONObject(json);
                        // A missing key leaves ip null, but this IpInfo is still returned below,
                        // so the loop stops at this service anyway.
                        if (object.has(ipKey)) {
                            ipInfo.ip = object.getString(ipKey);
                        }
                        if (object.has("isp")) {
                            ipInfo.isp = object.getString("isp");
                        }
                    }
                    else
                    {
                        // Plain-text services keep only the first line. An empty body makes
                        // readLine return null.
                        ipInfo.ip = reader.readLine();
                    }
                    Logger.info("Getting public ip info successfully:\n" + ipInfo.ip + "\n" + "ISP:\n" + ipInfo.isp);
                    // Returning here ends the loop at the first service that did not throw, and
                    // finally still disconnects.
                    return ipInfo;
                } catch (IOException e)
                {
                    // The specific handlers come before Exception. Each handler only logs a
                    // message with the URL and the throwable, so the next service is tried.
                    Logger.warning(new LogRecord()
                            .setMessage("Getting public ip info failed - IOException - " + url + " - " + e.getLocalizedMessage())
                            .setThrowable(e)
                            .setTimestamp(new Date().getTime()));
                } catch (JSONException e)
                {
                    Logger.warning(new LogRecord()
                            .setMessage("Getting public ip info failed - JSONException - " + url + " - " + e.getLocalizedMessage())
                            .setThrowable(e)
                            .setTimestamp(new Date().getTime()));
                } catch (NullPointerException e)
                {
                    Logger.warning(new LogRecord()
                            .setMessage("Getting public ip info failed - NullPointerException - " + url + " - " + e.getLocalizedMessage())
                            .setThrowable(e)
                            .setTimestamp(new Date().getTime()));
                } catch (Exception e) {
                    Logger.warning(new LogRecord()
                            .setMessage("Getting public ip info failed -  - " + url + " - " + e.getLocalizedMessage())
                            .setThrowable(e)
                            .setTimestamp(new Date().getTime()));
                } finally
                {
                    if (connection != null)
                    {
                        connection.disconnect();
                    }
                }
            }
            // Reached only when every entry failed with an exception, or the list is empty.
            return null;
        } catch (Throwable undeclared$)
        {
            // rethrow$ never returns normally. Writing throw before it just marks this path as
            // ending for Java's flow analysis.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Maps TelephonyManager network-type codes to short labels, e.g. NETWORK_TYPE_LTE gives "lte".
     * Codes not listed, including NETWORK_TYPE_UNKNOWN, give "data".
     */
    private static String getMobileNetworkName(int networkType)
    {
        IncrementalChange change = $change;
        if (change != null)
        {
            // The int is boxed because the dispatch takes Object arguments.
            return (String) change._access$dispatch("a.(I)Ljava/lang/String;", new Integer(networkType));
        }
        // The default arm comes first, but Java still checks every case label before falling back
        // to it, so its position changes nothing.
        switch (networkType)
        {
        default:
            return "data";
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return "cdma";
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return "1xrtt";
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return "gprs";
        case TelephonyManager.NETWORK_TYPE_EDGE:
            return "edge";
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
            return "evdo 0";
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            return "evdo a";
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
            return "evdo b";
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return "iden";
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            return "hsdpa";
        case TelephonyManager.NETWORK_TYPE_HSPA:
            return "hspa";
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            return "hspap";
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            return "hsupa";
        case TelephonyManager.NETWORK_TYPE_LTE:
            return "lte";
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            return "ehrpd";
        case TelephonyManager.NETWORK_TYPE_UMTS:
            return "umts";
        }
    }

    /**
     * Reads the SIM provider name straight from TelephonyManager, with no permission check. The
     * value can be empty when no SIM is present.
     */
    public static String getSimOperatorName(Context context)
    {
        IncrementalChange change = $change;
        return change != null
                ? (String) change._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", context)
                : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
    }

    /**
     * Works the same way as IpInfo's dispatcher: it is keyed by signature hash and throws
     * InstantReloadException for an unknown signature.
     */
    public static Object access$super(NetworkUtils self, String signature, Object... args) throws Throwable
    {
        Object result;
        switch (signature.hashCode())
        {
        case -2128160755:
            result = self.super$toString();
            break;
        case -1600833221:
            self.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
            result = null;
            break;
        case -1554832987:
            self.super$finalize();
            result = null;
            break;
        case -1166127280:
            self.super$notify();
            result = null;
            break;
        case -1021472056:
            self.super$wait(((Number) args[0]).longValue());
            result = null;
            break;
        case -712101345:
            self.super$notifyAll();
            result = null;
            break;
        case 201261558:
            result = self.super$getClass();
            break;
        case 244142972:
            self.super$wait();
            result = null;
            break;
        case 1403628309:
            {
                int hashCode = self.super$hashCode();
                result = new Integer(hashCode);
                break;
            }
        case 1814730534:
            {
                boolean equals = self.super$equals(args[0]);
                result = new Boolean(equals);
                break;
            }
        case 2025021518:
            result = self.super$clone();
            break;
        default:
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    signature, Integer.valueOf(signature.hashCode()), "co/ronash/pushe/k/f"));
        }
        return result;
    }

    /**
     * Returns a raw TelephonyManager NETWORK_TYPE_* code, which getNetworkName turns into a label
     * through getMobileNetworkName.
     */
    public static int getNetworkType(Context context)
    {
        IncrementalChange change = $change;
        return change != null
                ? ((Number) change._access$dispatch("b.(Landroid/content/Context;)I", context)).intValue()
                : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
    }

    /**
     * Wi-Fi takes priority: when it is connected or connecting, the mobile state does not affect
     * the result.
     */
    public static String getNetworkName(Context context) throws PusheException
    {
        IncrementalChange change = $change;
        if (change != null)
        {
            return (String) change._access$dispatch("c.(Landroid/content/Context;)Ljava/lang/String;", context);
        }
        String networkName;
        try
        {
            if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                throw new PusheException("android.permission.ACCESS_NETWORK_STATE");
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device lacking either network type returns null here, and the resulting exception
            // lands in the catch.
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Stays "none" when neither network reports connected or connecting.
            networkName = "none";
            if (wifiInfo.isConnectedOrConnecting()) {
                networkName = "wifi";
            }
            else if (mobileInfo.isConnectedOrConnecting()) {
                // The mobile label comes from the telephony network type. For example, a device on
                // EDGE gives "edge".
                networkName = getMobileNetworkName(getNetworkType(context));
            }
        }
        catch (Exception e)
        {
            // On any caught exception the returned text is this message rather than a label, so a
            // caller comparing against "wifi" or "none" matches neither.
            Logger.fatal("couldn't get NetworkTypeName", e);
            networkName = "couldn't get NetworkTypeName";
        }
        return networkName;
    }

    /**
     * The unchecked cast to the type parameter T lets Java treat the throw as unchecked. Any
     * Throwable, checked or not, then propagates unchanged and the call site needs no throws
     * clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    /**
     * These helpers expose the Object implementations so access$super can call them for
     * replacement code.
     */
    private String super$toString()
    {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException
    {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable
    {
        super.finalize();
    }

    private void super$notify()
    {
        super.notify();
    }

    private void super$wait(long timeout) throws InterruptedException
    {
        super.wait(timeout);
    }

    private void super$notifyAll()
    {
        super.notifyAll();
    }

    private Class super$getClass()
    {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException
    {
        super.wait();
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }

    private boolean super$equals(Object other)
    {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
