package com.ixlenor.mobile;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the callers rest on: the time helpers read back with the callers' patterns, SplitString, the MAC's form. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void timeHelpersReadBackWithTheCallersPatterns() throws ParseException {
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2024, Calendar.MARCH, 5, 13, 45, 0);
        afternoon.set(Calendar.MILLISECOND, 0);
        Date date = afternoon.getTime();
        String start = String.valueOf(date.getTime() / 1000);

        // The guide's programme rows and the timings ruler parse these back.
        assertEquals("13:45", reformat("hh:mm a", Utilities.convertToBoxTimeAM(start), "HH:mm"));
        assertEquals("05/03 13:45", reformat("dd/MM HH:mm", Utilities.convertToBoxTimeDate(start), "dd/MM HH:mm"));

        // The guide's day: "yyyy" + " " + the "MMMM dd" label + " 12:00 AM" gives that day's midnight.
        String label = Utilities.convertToBoxDate(start);
        assertTrue(label.equalsIgnoreCase(new SimpleDateFormat("MMMM dd").format(date)));
        Calendar midnight = (Calendar) afternoon.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        assertEquals(String.valueOf(midnight.getTimeInMillis() / 1000),
                Utilities.convertEpocToTimeDate("2024 " + label + " 12:00 AM"));
        // And the inverse of the full form, afternoon included.
        assertEquals(start, Utilities.convertEpocToTimeDate(new SimpleDateFormat("yyyy MMMM dd hh:mm a").format(date)));
    }

    @Test
    public void macIsTwelveHexDigitsAndSplitStringGivesThePathAfterIt() {
        Context context = RuntimeEnvironment.getApplication();
        AppTestSupport.useMac("0a:1b:2c:3d:4e:5f");

        String mac = Utilities.getmacaddress(context);
        assertTrue(mac, mac.matches("[0-9A-Fa-f]{12}"));

        String base = "https://" + Utilities.getdomain() + "/api/v2/" + mac;
        assertEquals("/livetv/channel/101", Utilities.SplitString(base + "/livetv/channel/101?type=android", context));
        assertEquals("/vod/category/11", Utilities.SplitString(base + "/vod/category/11", context));
    }

    private static String reformat(String pattern, String text, String to) throws ParseException {
        return new SimpleDateFormat(to).format(new SimpleDateFormat(pattern).parse(text));
    }
}
