// Stand-in for Sable's SubLevel: a sub-level on either side.
package dev.ryanhcode.sable.sublevel;

public interface SubLevel {}
