// Stands in for the phone app's base activity (an androidx activity in the original build).
package unnamed;

public class PhoneBaseActivity extends android.app.Activity {
}
