package com.a.a.a;

import com.google.common.geometry.S2CellId;
import com.google.common.geometry.S2LatLng;

/** An S2 cell, by its id. */
public class k {

    private final S2CellId cellId;

    public k(long id) {
        cellId = new S2CellId(id);
    }

    /** The cell's centre. */
    public S2LatLng ag() {
        return cellId.toLatLng();
    }
}
