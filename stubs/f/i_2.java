// Stand-in for the style ids of the licences dialog's library, which could not be identified.
package f;

public final class i_2 {
    public static int b = androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
}
