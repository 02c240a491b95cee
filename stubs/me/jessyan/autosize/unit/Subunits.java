// Stand-in for the AutoSize library's sub-units (me.jessyan.autosize.unit.Subunits).
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
