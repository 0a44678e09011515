package androidx.appcompat.widget;

/**
 * Stand-in for the measurement SDK's event interceptor that its dynamite service registers.
 */
public class o_2 {
}
