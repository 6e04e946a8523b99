// Makes the placeholder art of the icon-only buttons: one solid rounded square each, in its own
// colour, with the button's word on it in DejaVu Sans Condensed Bold (a font this machine has), so
// that a user can tell the buttons apart. Run once from the project's root:
//   java tools/ButtonIcons.java [outDir]     (default src/main/res/drawable)
// The images are drawn at 24 px, the size the buttons (24dp) take at the launcher's density; the
// text is not antialiased, as the font's hinted pixels read best at 8 to 12 px. A "|" in a word
// breaks it over two lines where one line would be too small to read. Each icon-only button that
// comes into the build gets a row in ICONS.
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class ButtonIcons {
    static final int SIZE = 24, GAP = 2;
    // drawable name, word, colour (the colour the plain placeholder had)
    static final Object[][] ICONS = {
        {"icon_replay", "Re|start", 0x32cc44},
        {"icon_delete", "De|lete", 0xa732cc},
        {"icon_close", "Close", 0x3287cc},
        {"icon_back", "Back", 0x9a32cc},
        {"icon_store", "Store", 0xb2cc32},
        {"icon_back_white", "Back", 0x32ccc1},
        {"icon_setting", "Set|tings", 0xcc3235},
        {"icon_close_white", "Close", 0xcc6e32},
        {"img_star_def", "Star", 0xaaaaaa},
        {"img_star_selected", "Star", 0xe74b4b},
        {"icon_play", "Play", 0xccaa32},
        {"icon_stop", "Stop", 0xcc32a3},
        {"icon_watermark_close", "No|mark", 0x32cc58},
        {"icon_color_back", "Back", 0x3297cc},
        {"icon_color_store", "Store", 0xcc3270},
        {"icon_tips", "Hints", 0xadcc32},
        {"icon_color_setting", "Set|tings", 0x5dcc32},
        {"icon_gif_enable", "Gift", 0xcc5532},
        {"icon_gif_disable", "Gift", 0xaaaaaa},
    };

    public static void main(String[] args) throws Exception {
        File out = new File(args.length > 0 ? args[0] : "src/main/res/drawable");
        Font base = Font.createFont(Font.TRUETYPE_FONT,
                new File("/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf"));
        for (Object[] icon : ICONS) {
            String[] lines = ((String) icon[1]).split("\\|");
            Color fill = new Color((Integer) icon[2]);
            BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            g.setColor(fill);
            g.fill(new RoundRectangle2D.Float(0, 0, SIZE, SIZE, SIZE / 3f, SIZE / 3f));
            // The largest whole pixel size at which every line fits the square, lines centred by
            // the ink they leave (not the font's line height, which leaves room for accents).
            float size = SIZE;
            while (size > 4 && height(g, base.deriveFont(size), lines) > SIZE - 2) size--;
            Font font = base.deriveFont(size);
            g.setColor(textColour(fill));
            float y = (SIZE - height(g, font, lines)) / 2f;
            for (String line : lines) {
                Rectangle2D ink = ink(g, font, line);
                g.drawGlyphVector(font.createGlyphVector(g.getFontRenderContext(), line),
                        Math.round((SIZE - ink.getWidth()) / 2 - ink.getX()), Math.round(y - ink.getY()));
                y += ink.getHeight() + GAP;
            }
            g.dispose();
            ImageIO.write(image, "png", new File(out, icon[0] + ".png"));
            System.out.println(icon[0] + ": " + String.join(" ", lines) + " at " + size + " px");
        }
    }

    // The ink's height of all lines, or more than the square when a line is too wide.
    static float height(Graphics2D g, Font font, String[] lines) {
        float height = -GAP;
        for (String line : lines) {
            Rectangle2D ink = ink(g, font, line);
            if (ink.getWidth() > SIZE - 1) return Float.MAX_VALUE;
            height += ink.getHeight() + GAP;
        }
        return height;
    }

    static Rectangle2D ink(Graphics2D g, Font font, String line) {
        return font.createGlyphVector(g.getFontRenderContext(), line).getVisualBounds();
    }

    // Black or white, whichever stands out more from the fill (WCAG contrast).
    static Color textColour(Color fill) {
        double l = luminance(fill);
        return (l + 0.05) / 0.05 > 1.05 / (l + 0.05) ? Color.BLACK : Color.WHITE;
    }

    static double luminance(Color c) {
        double[] v = {c.getRed(), c.getGreen(), c.getBlue()};
        for (int i = 0; i < 3; i++) {
            double s = v[i] / 255;
            v[i] = s <= 0.03928 ? s / 12.92 : Math.pow((s + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * v[0] + 0.7152 * v[1] + 0.0722 * v[2];
    }
}
