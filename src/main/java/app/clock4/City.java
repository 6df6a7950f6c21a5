/*
 * Parses one tab-separated text line into a city record with name, country, coordinates and
 * time-zone id, and formats its display label.
 */
package app.clock4;

public final class City {
    public String name;
    public String country;
    public String timezone;
    public float latitude;
    public float longitude;

    public City(String cityDesc) {
        // Needs at least five columns in the order name, country, latitude, longitude, timezone;
        // fewer columns throw ArrayIndexOutOfBoundsException, and a non-numeric coordinate throws
        // NumberFormatException.
        String[] descRows = cityDesc.split("\t");
        name = descRows[0];
        country = descRows[1];
        latitude = Float.valueOf(descRows[2]).floatValue();
        longitude = Float.valueOf(descRows[3]).floatValue();
        timezone = descRows[4];
    }

    public final String getLabel() {
        // Example: name Bern and country Switzerland give "Bern, Switzerland".
        return name + ", " + country;
    }
}
