/*
 * Loads a TrueType font that ships as a class-path resource next to this class, and hands out
 * copies styled and sized per call. A static field holds the loaded font. The first call whose
 * resource lookup, file check and parse all succeed fills it. A failure leaves it null, so the
 * next call tries again.
 */
package com.dalrivex.wood.workflow.core.activiti.image;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public class LoadExtFont {
    private static Font definedFont = null;

    /**
     * 装载外部字体文件
     */
    public static Font getDefinedFont(int style, float size) {
        String fontUrl = "SIMSUN.TTC";
        // The first successful call caches the font; every call returns it derived at the
        // style and size it passes.
        if (definedFont == null) {
            try {
                // A relative name resolves against this class's package, so the font file must sit
                // in that package's directory.
                URL fontResource = LoadExtFont.class.getResource(fontUrl);
                if (fontResource == null) {
                    return null;
                }
                // For a resource packed inside a jar the URI is opaque, getPath returns null, and
                // the method returns null.
                String pathString = fontResource.toURI().getPath();
                if (pathString == null) {
                    return null;
                }
                File fontFile = new File(pathString);
                if (!fontFile.exists()) {  // 判断文件是否存在
                    return null;
                }
                definedFont = Font.createFont(Font.TRUETYPE_FONT, fontFile);
                definedFont = definedFont.deriveFont(style, size);
            } catch (FontFormatException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (URISyntaxException e1) {
                e1.printStackTrace();
            }
        }
        return definedFont == null ? null : definedFont.deriveFont(style, size);
    }

    public static void main(String[] args) {
        getDefinedFont(Font.BOLD, 50);
    }
}
