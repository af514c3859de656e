// Stands in for the GalviZo ad SDK's AdResult (not in the repo): what ResultCallback gets; no members are read.
package cc.galvizo.android;

public class AdResult {
}
