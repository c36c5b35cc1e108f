/*
 * Stand-in helper of the shop backend stand-in: writes a one-page PDF with lines of text, as the
 * real server's documents (tax documents, invoices) come as PDF files. Plain PDF 1.4, Helvetica.
 */
package shopbackend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {

    private Pdf() {
    }

    /** A one-page A4 PDF: a title, then the text cut into lines of at most 90 characters. */
    static byte[] page(String title, String text) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < text.length() && i < 90 * 70; i += 90) {
            lines.add(text.substring(i, Math.min(text.length(), i + 90)));
        }
        return page(title, lines);
    }

    /** A one-page A4 PDF: a title, then these lines (at most 70). */
    static byte[] page(String title, List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 800 Td (").append(escape(title)).append(") Tj /F1 9 Tf");
        for (String line : lines.subList(0, Math.min(lines.size(), 70))) {
            content.append(" 0 -14 Td (").append(escape(line)).append(") Tj");
        }
        content.append(" ET");
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.ISO_8859_1), 0, pdf.length());
        return out.toByteArray();
    }

    private static String escape(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                b.append('\\');
            }
            b.append(c < 128 ? c : '?');
        }
        return b.toString();
    }
}
