// Stand-in for EasyFragment's view annotation: a() is the view's id.
package net.neevek.android.lib.easyfragment.b;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface d_2 {
    int a();
}
