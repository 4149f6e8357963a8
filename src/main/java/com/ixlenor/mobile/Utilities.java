package com.ixlenor.mobile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixlenor.mobile.Volley.AppController;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: the backend's address and this device's identity, the
 * usage and status reports, and the programme time formats. Times are epoch seconds as text and
 * use the default locale and time zone.
 */
public class Utilities {

    /**
     * The backend's host[:port], from the backend_domain string resource. Callers put "https://"
     * before it.
     */
    public static String getdomain() {
        return AppController.getInstance().getString(R.string.backend_domain);
    }

    /**
     * This device's MAC address as 12 upper-case hex digits with no separators: wlan0's hardware
     * address when there is one, else the Wi-Fi connection's.
     */
    public static String getmacaddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address != null && address.length == 6) {
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    mac.append(String.format("%02X", b));
                }
                return mac.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress().replace(":", "").toUpperCase();
    }

    /**
     * The app type sent as type= on every /api/v2 call.
     */
    public static String getType(Context context) {
        return "android";
    }

    public static String checkupdateurl() {
        return "https://" + getdomain() + "/api/v2/app/update";
    }

    public static String getregisterurl() {
        return "https://" + getdomain() + "/register";
    }

    /**
     * The installed versionCode, or 0 if the package cannot be found.
     */
    public static int getApplicationVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getpackagename() {
        return AppController.getInstance().getPackageName();
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The part of url after "/api/v2/{mac}", with any query dropped, e.g.
     * "https://host/api/v2/{mac}/livetv/channels?type=android" gives "/livetv/channels". A url
     * without that prefix is returned without its query.
     */
    public static String SplitString(String url, Context context) {
        String path = url.split("\\?")[0];
        String prefix = "/api/v2/" + getmacaddress(context);
        int index = path.indexOf(prefix);
        return index < 0 ? path : path.substring(index + prefix.length());
    }

    /**
     * Reports a usage event for this device: method "GET" for a list viewed, "WATCH" for
     * playback. The answer is ignored.
     */
    public static void logging(String path, String method, Context context) {
        try {
            String url = "https://" + getdomain() + "/api/v2/" + getmacaddress(context) + "/device/log?type=" + getType(context)
                    + "&method=" + method + "&path=" + URLEncoder.encode(path, "UTF-8");
            send(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports this device's status, such as "Authenticated". The answer is ignored.
     */
    public static void updatestbinfo(Context context, String status) {
        try {
            String url = "https://" + getdomain() + "/api/v2/" + getmacaddress(context) + "/device/status?type=" + getType(context)
                    + "&status=" + URLEncoder.encode(status, "UTF-8");
            send(url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void send(String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
        }, error -> {
        });
        AppController.getInstance().addToRequestQueue(request, "string_req");
    }

    /**
     * A clock time to display, "HH:mm".
     */
    public static String convertToBoxTime(String epochSeconds) {
        return format("HH:mm", epochSeconds);
    }

    /**
     * "hh:mm a"; callers parse it back with that pattern.
     */
    public static String convertToBoxTimeAM(String epochSeconds) {
        return format("hh:mm a", epochSeconds);
    }

    /**
     * "dd/MM HH:mm"; callers parse it back with that pattern.
     */
    public static String convertToBoxTimeDate(String epochSeconds) {
        return format("dd/MM HH:mm", epochSeconds);
    }

    /**
     * "MMMM dd", the form of the app's own date labels.
     */
    public static String convertToBoxDate(String epochSeconds) {
        return format("MMMM dd", epochSeconds);
    }

    /**
     * The inverse: "yyyy MMMM dd hh:mm a" to epoch seconds as text, or "" if the text does not
     * parse. The month is in the device's language, as the app's date labels are; the AM/PM marker
     * is English, as the guide's time labels are.
     */
    public static String convertEpocToTimeDate(String dateTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy MMMM dd hh:mm a");
            DateFormatSymbols symbols = format.getDateFormatSymbols();
            symbols.setAmPmStrings(new DateFormatSymbols(Locale.US).getAmPmStrings());
            format.setDateFormatSymbols(symbols);
            Date date = format.parse(dateTime);
            return String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String format(String pattern, String epochSeconds) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(epochSeconds) * 1000));
    }
}
