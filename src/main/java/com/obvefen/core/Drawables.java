/*
 * Keeps the SDK's images as base64 PNG text inside enum constants, so they ship without resource
 * files. toDrawable decodes a constant's text into a bitmap drawable each time it is called, and
 * ViewHelper uses the close-button constant for the dialog's header row.
 */
package com.obvefen.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * Art of the SDK as base64 PNG. Both images are plain placeholders.
 */
public enum Drawables {
    /* orange receipt block */
    RECEIPT_WELCOME_BASE64_STRING("iVBORw0KGgoAAAANSUhEUgAAADAAAABACAMAAABr/gR0AAAAA1BMVEX7jACJ3XasAAAAGklEQVRIx+3BgQAAAADDoPlTX+EAVQEAAHwGDEAAAXa3CGkAAAAASUVORK5CYII="),
    /* red button with "Close" */
    CLOSE_BUTTON_BASE64_STRING("iVBORw0KGgoAAAANSUhEUgAAAEgAAAAgCAMAAACGlM5CAAABXFBMVEXTLy/YSUnro6P33Nz89fX33d3sqKjbVVXvuLj////ZTEzidXX99/fyxcXcXFz++/vxvr7gbGzcWlrhcXHusLDxwMDzycnwurrVOzvwvLz77e3xvLzZS0vwu7v88vLvtbXXQ0PbVlbwuLj66+v++vr77OzZTU3VOTn+/PzZT0/gbm7gbW344eH66Oj88fHfamr9+vr66en88/PaU1PaUVH9+fnTMDDTMjL66ur+/v7id3fVODjidnbYR0flhobWQEDjfHzXRETaUlL99vbzx8f9+PjcW1v0y8v0zMzbWVnUNjbur6/njo7faGjUMzPzyMjfbGzvs7Pfa2vjfn7WPj7wubn0zc3dYmLkgoLtra3us7PdXl7xvb3gcXHusbHjenrVPDzienrTMzPnkJDYSkrzxsblh4fieXnUNTXmiorspaXsqanTMTH10tL21dXvt7f78PD32dnspqbcXV2m2PTIAAABW0lEQVRIx+2SV1PCUBSED01dWyT2CGoUFcQgsYVYsEQQsQAqVuwdu/7/GW8yovAAOPLiQ/Yle+9kvjm75xKZMvV/ZbHa7HZHVTVRDVD7d05dPQw1VAhq5IAmJ9/c0lohqA1oN0xHDsR3CpzQxbMrl1vgum09vcyKff2egZ7B4pwhL+DLHQzQMGck5fxEI4AUAESi0SC8shdj40VBE8DkVD5ICUGdnplVIStzQJhofmGRFAmShZY0LJcCRQpAUWCF2RiwGg9CWlvf2GRpgVAikdDAKb+OlgRSzKaALdq26yFDPkoip51SZafzy2YTxdhpl01EFN/bP1BxqE+ULre1I9ZtJskfn3ytX5Ghnp6d6x1dXF6xijRcE7v0JJm/sZYg3UYKH6T/e2t3bBGyB7gncrJPQADcpWZyZR2a5ngQC95RJkr0mH0SOO05rP8kvsjc69v7R7mApkyZ+tEnSA8vmLi/1iQAAAAASUVORK5CYII=");

    /**
     * Base64 text of one PNG, fixed per constant and read only by toDrawable.
     */
    private final String png;

    Drawables(String png) {
        this.png = png;
    }

    /**
     * decode the image
     *
     * @param context context for the resources
     * @return drawable
     */
    public Drawable toDrawable(Context context) {
        // Decoding runs on every call and nothing is cached, so each caller gets its own bitmap
        // and pays the decode cost again.
        byte[] bytes = Base64.decode(png, Base64.DEFAULT);
        // BitmapFactory.decodeByteArray returns null for bytes that are no image, so a bad string
        // gives a drawable without a bitmap rather than an exception here; the resources let the
        // drawable take the display density.
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
