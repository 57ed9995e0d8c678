// Replacement of the wheel-picker library: told when a WheelView1's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView1 wheel, int oldValue, int newValue);
}
