/*
 * Part of the content-server stand-in: makes its picture packages once, from its thumbnails.
 * A package is a zip holding one picture.png: white background, black lines, and the regions of
 * each colour group in that group's colour. Each thumbnail is one flat shape on white; the shape
 * is cut into four parts by a black line through the middle of its bounds each way, scaled up
 * to SIZE pixels square (the size of the pictures the app saves), and its parts coloured crosswise in the shape's colour and a second one, so every
 * picture has two colour groups of two regions.
 *
 * Run once from the project's root (the packages are committed):
 *          java stubs/server/PackageMaker.java [dataDir]
 * It writes <dataDir>/files/packages/<thumb>.zip for each <dataDir>/files/thumbs/<thumb>.png; the
 * zip_url of a picture in the .tsv files names the package made from its thumbnail.
 */
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class PackageMaker {
    private static final int WHITE = 0xFFFFFF;
    private static final int SIZE = 1080;

    public static void main(String[] args) throws IOException {
        Path data = Path.of(args.length > 0 ? args[0] : "stubs/server/data");
        Path out = Files.createDirectories(data.resolve("files/packages"));
        try (DirectoryStream<Path> thumbs = Files.newDirectoryStream(data.resolve("files/thumbs"), "*.png")) {
            for (Path thumb : thumbs) {
                String name = thumb.getFileName().toString().replace(".png", ".zip");
                try (OutputStream os = Files.newOutputStream(out.resolve(name)); ZipOutputStream zip = new ZipOutputStream(os)) {
                    zip.putNextEntry(new ZipEntry("picture.png"));
                    zip.write(picture(ImageIO.read(thumb.toFile())));
                    zip.closeEntry();
                }
                System.out.println("made " + out.resolve(name));
            }
        }
    }

    /** The thumbnail's shape cut in four and coloured crosswise, as a PNG of SIZE pixels square. */
    static byte[] picture(BufferedImage thumb) throws IOException {
        int w = thumb.getWidth(), h = thumb.getHeight();
        int left = w, top = h, right = -1, bottom = -1, color = WHITE;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = thumb.getRGB(x, y) & 0xFFFFFF;
                if (rgb == WHITE) continue;
                color = rgb;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
            }
        }
        int midX = (left + right) / 2, midY = (top + bottom) / 2;
        // the second colour: the shape's channels turned round, so red gives blue
        int second = ((color & 0xFF) << 16) | (color >> 8);
        BufferedImage picture = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int py = 0; py < SIZE; py++) {
            for (int px = 0; px < SIZE; px++) {
                int x = px * w / SIZE, y = py * h / SIZE, rgb;
                if ((thumb.getRGB(x, y) & 0xFFFFFF) == WHITE) rgb = WHITE;
                else if (x == midX || y == midY) rgb = 0;
                else rgb = (x < midX) == (y < midY) ? color : second;
                picture.setRGB(px, py, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }
}
