/*
 * Tests the contact screen for parks 1 and 4: the address fields, the phone number's layout, and
 * the intents behind its dial, mail, chat, Twitter and Facebook buttons. contact() fills the data
 * itself before opening the screen, and click() returns the intent its button started.
 */
package dalnono.nl;

import static dalnono.nl.ParkData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import samosa.nl.R;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    @Rule
    public ParkData data = new ParkData();

    private final Application app = RuntimeEnvironment.getApplication();

    private ContactActivity contact(String parkId) throws Exception {
        data.fill();
        Intent intent = new Intent(app, ContactActivity.class).putExtra("parkId", parkId).putExtra("nietophetpark", true);
        return Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
    }

    private static Intent click(ContactActivity contact, int id) {
        contact.findViewById(id).performClick();
        return shadowOf(contact).getNextStartedActivity();
    }

    @Test
    public void contactShowsTheDetailsAndOpensDiallerMailChatAndSocialMedia() throws Exception {
        ContactActivity contact = contact("1");
        assertEquals("Duinweg 12", text(contact, R.id.adres));
        assertEquals("3849 PA", text(contact, R.id.postcode));
        assertEquals("Hierden", text(contact, R.id.plaats));
        assertEquals("info@parkone.example", text(contact, R.id.email));
        assertEquals("www.parkone.example", text(contact, R.id.website));

        Intent dial = click(contact, R.id.callbutton);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dialler gets the bare digits, while the button shows "+31 0341 - 451234".
        assertEquals("tel:0341451234", dial.getDataString());

        Intent chooser = click(contact, R.id.mailbutton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Mail is wrapped in a chooser; the address is the first entry of EXTRA_EMAIL.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@parkone.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent chat = click(contact, R.id.chat);
        assertEquals(WebviewChatActivity.class.getName(), chat.getComponent().getClassName());
        WebviewChatActivity chatScreen = Robolectric.buildActivity(WebviewChatActivity.class, chat).setup().get();
        // The chat screen hands off to the browser as soon as it opens, with an address ending in
        // "#" followed by the park's site.
        Intent browser = shadowOf(chatScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("#http://www.parkone.example/nl/"));

        assertEquals("http://www.twitter.com/parkone", click(contact, R.id.twitterb).getDataString());
        assertEquals("http://www.facebook.com/parkone", click(contact, R.id.facebook).getDataString());
    }

    @Test
    public void phoneNumbersHaveAFourDigitAreaCodeButParkFoursThree() throws Exception {
        ContactActivity samoza = contact("1");
        assertEquals("0341 - 451234", text(samoza, R.id.telefoon_nr));
        assertEquals("+31 0341 - 451234", text(samoza, R.id.callbutton));

        ContactActivity euverem = contact("4");
        assertEquals("043 - 4501234", text(euverem, R.id.telefoon_nr));
        assertEquals("+31 043 - 4501234", text(euverem, R.id.callbutton));
        // Park 4 hides its Twitter button entirely (GONE).
        assertEquals(View.GONE, euverem.findViewById(R.id.twitterb).getVisibility());
    }
}
