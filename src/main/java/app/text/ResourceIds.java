/*
 * Holds four constant int arrays with two, fifteen, two and two elements. The class is abstract
 * and has no methods, so it serves only as a holder for them.
 */
package app.text;

public abstract class ResourceIds {
    public static final int[] attrIdsA = {2130903887, 2130904184};
    public static final int[] attrIdsB = {2130904308, 2130904309, 2130904310, 2130904311, 2130904312, 2130904313,
            2130904314, 2130904315, 2130904316, 2130904317, 2130904318, 2130904319, 2130904320, 2130904321, 2130904322};
    public static final int[] attrIdsC = {2130904109, 2130904110};
    public static final int[] attrIdsD = {2130903589, 2130903590};
}
