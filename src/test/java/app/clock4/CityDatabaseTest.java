/*
 * Tests CityDatabase lookups against the app's city data. findCity matches either a city name or a
 * country, returning that country's first city, and returns null for an unknown name. getCityNames
 * lists one country's cities or, given an empty string, every city as "name, country".
 */
package app.clock4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    @Test
    public void findsCitiesByNameAndCountry() {
        CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
        City mecca = db.findCity("Mecca");
        assertEquals("Saudi Arabia", mecca.country);
        assertEquals(21.42f, mecca.latitude, 0.01f);
        assertEquals("Asia/Riyadh", mecca.timezone);
        assertEquals("Europe/Zurich", db.findCity("Zurich").timezone);
        // A country finds its first city.
        assertEquals("Paris", db.findCity("France").name);
        assertNull(db.findCity("Atlantis"));
    }

    @Test
    public void listsCityNamesPerCountry() {
        CityDatabase db = new CityDatabase(RuntimeEnvironment.getApplication());
        // A country's names come back in exactly this order.
        assertArrayEquals(new String[] {"Bern", "Geneva", "Zurich"}, db.getCityNames("Switzerland"));
        String[] all = db.getCityNames("");
        // The empty string yields one entry per city in the database.
        assertEquals(db.cities.length, all.length);
        assertTrue(java.util.Arrays.asList(all).contains("Zurich, Switzerland"));
    }
}
