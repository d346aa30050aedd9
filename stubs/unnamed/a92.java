// Stands in for a Wearable event passed to the hm callbacks.
package unnamed;

public class a92 {
}
