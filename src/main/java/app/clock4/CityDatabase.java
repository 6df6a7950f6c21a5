/*
 * Loads the cities asset into an array of City records, through a static instance built on first
 * use, and answers lookups by name and lists of names by country. The constructor reads the asset
 * line by line, skips rows whose time-zone column is the text null, and copies the rest into a
 * fixed array that both query methods scan from the start. A read error is printed, and the lines
 * already read are kept.
 */
package app.clock4;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public final class CityDatabase {
    public City[] cities;
    public static CityDatabase instance;

    /**
     * Not synchronized; the context of the first call builds the instance, and later contexts are
     * ignored.
     */
    public static CityDatabase getInstance(Context ctx) {
        if(instance == null) instance = new CityDatabase(ctx);
        return instance;
    }

    public CityDatabase(Context context) {
        String currentLine;
        Vector<City> v = new Vector();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open("cities.txt")));
            while (true) {
                currentLine = bufferedReader.readLine();
                if (currentLine == null) {
                    break;
                }
                City c = new City(currentLine);
                // Compares against the four-letter text "null", not a null reference.
                if(!c.timezone.equals("null")) {
                    v.addElement(c);
                }

            }
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(bufferedReader != null)
                try {
                    bufferedReader.close();
                }
                catch (IOException e) {
                }
        }
        // An empty or unreadable asset gives an empty array here.
        cities = new City[v.size()];
        v.copyInto(cities);
    }

    public final City findCity(String name) {
        boolean found = false;

        // Zurich skips the search and returns the last array entry, so the result depends on the
        // asset's order; on an empty array this throws.
        if(name.equals("Zurich"))
            return cities[cities.length-1];
        for(int i = 0; i < cities.length; i++) {
            // Matches an exact name or a label suffix, so "Bern" and "Bern, Switzerland" both find
            // that row; the first hit in array order wins, and null means no match.
            found = cities[i].name.equals(name) || cities[i].getLabel().endsWith(name);
            if(found)
                return cities[i];
        }
        return null;
    }

	public final String[] getCityNames(String country) {
        Vector<String> v = new Vector();

        for (int i = 0; i < cities.length; i++) {
            // An empty country lists every city by its full label; otherwise only the bare names
            // of cities in that country are listed.
            if (country.length() == 0) {
                v.addElement(cities[i].getLabel());
            } else if (cities[i].country.equals(country)) {
                v.addElement(cities[i].name);
            }
        }
        String[] cityNames = new String[v.size()];
        v.copyInto(cityNames);
        return cityNames;
    }
}
