package com.dalrivex.wood.workflow.core.activiti.image;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;
import java.net.URL;

public class LoadExtFont {
    private static Font definedFont = null;

    /**
     * 装载外部字体文件
     */
    public static Font getDefinedFont(int style, float size) {
        String fontUrl = "SIMSUN.TTC";
        // The first successful call caches the font at that call's style and size; later calls
        // return it unchanged whatever style and size they pass.
        if (definedFont == null) {
            try {
                URL fontResource = LoadExtFont.class.getResource(fontUrl);
                if (fontResource == null) {
                    return null;
                }
                // Only a resource that is a plain file on disk passes the exists check below; in
                // any other case null is returned.
                String pathString = fontResource.getFile();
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
            }
        }
        return definedFont;
    }

    public static void main(String[] args) {
        getDefinedFont(Font.BOLD, 50);
    }
}
