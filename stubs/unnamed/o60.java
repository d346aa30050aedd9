// Stands in for the phone app's base activity (an androidx activity in the original build).
package unnamed;

public class o60 extends android.app.Activity {
}
