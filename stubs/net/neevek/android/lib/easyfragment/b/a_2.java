// Stand-in for EasyFragment's page annotation: a() is its layout id.
package net.neevek.android.lib.easyfragment.b;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface a_2 {
    int a();
}
