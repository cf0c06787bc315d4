/*
 * Part of the local replacement of the chart host (stubs/): draws an instrument's price history
 * as a PNG line chart of the requested size.
 */
package es.velvirex.stub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class Charts {

    static byte[] draw(Market market, Map<String, String> p) throws IOException {
        int width = size(p.get("WIDTH"), 320), height = size(p.get("HEIGHT"), 200);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        Market.Instrument instrument = market.instrument(p.getOrDefault("MV", ""));
        if (instrument != null) {
            List<Double> points;
            synchronized (market) {
                points = new ArrayList<Double>(instrument.history);
            }
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
            for (double point : points) {
                min = Math.min(min, point);
                max = Math.max(max, point);
            }
            double range = max > min ? max - min : 1;
            g.setColor(points.get(points.size() - 1) >= points.get(0) ? new Color(46, 125, 50) : new Color(198, 40, 40));
            g.setStroke(new BasicStroke(2));
            for (int i = 1; i < points.size(); i++) {
                int x0 = (i - 1) * (width - 1) / (points.size() - 1), x1 = i * (width - 1) / (points.size() - 1);
                int y0 = (int) ((height - 1) * (max - points.get(i - 1)) / range);
                int y1 = (int) ((height - 1) * (max - points.get(i)) / range);
                g.drawLine(x0, y0, x1, y1);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static int size(String text, int fallback) {
        try {
            int value = (int) Float.parseFloat(text);
            return value > 0 ? Math.min(value, 1024) : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
