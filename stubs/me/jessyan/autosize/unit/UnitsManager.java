// Stand-in for the AutoSize library's unit settings (me.jessyan.autosize.unit.UnitsManager): it keeps what it is given.
package me.jessyan.autosize.unit;

public class UnitsManager {
    public boolean supportSP = true;
    public boolean supportDP = true;
    public Subunits supportSubunits = Subunits.NONE;
    public int designWidth;
    public int designHeight;
    public float designWidthSize;
    public float designHeightSize;

    public UnitsManager setSupportSP(boolean v) { supportSP = v; return this; }
    public UnitsManager setSupportDP(boolean v) { supportDP = v; return this; }
    public UnitsManager setSupportSubunits(Subunits v) { supportSubunits = v; return this; }
    public UnitsManager setDesignWidth(int v) { designWidth = v; return this; }
    public UnitsManager setDesignHeight(int v) { designHeight = v; return this; }
    public UnitsManager setDesignSize(float width, float height) { designWidthSize = width; designHeightSize = height; return this; }
}
