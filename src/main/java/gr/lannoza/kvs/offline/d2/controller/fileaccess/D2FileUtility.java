/*
 * Reads and writes a fixed-width text file of 150-character lines: a type 0 header line, a type 1
 * line, a group of type 2 lines closed by a type 3 totals line, and a group of type 4 lines closed
 * by a type 5 totals line. readFile reads the bytes and detects their encoding. It checks each
 * line with D2FileValidator, enforces the order of line types with a small state machine, and
 * fills a D2DataModel, summing the type 2 and type 4 amounts as it goes. saveFile and zipFile turn
 * such a model back into the same layout and recompute the totals from the rows. They then pass
 * the encoded bytes to the byte-array overloads of the same names.
 */
package gr.lannoza.kvs.offline.d2.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.KvsFileReader;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d2.model.D2DataModel;
import gr.lannoza.kvs.offline.d2.model.D2LineType2;
import gr.lannoza.kvs.offline.d2.model.D2LineType4;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Specializes KvsFileUtility for this layout; the override narrows the return type of readFile to
 * D2DataModel.
 */
public class D2FileUtility extends KvsFileUtility {

    @Override
    public D2DataModel readFile(File fl)
            throws KvsDocumentCannotBeCreatedException {
        // One validator serves the whole read; it detects the encoding and checks every record
        // type.
        D2FileValidator fileValidator = new D2FileValidator();
        // Twenty significant digits. A parsed amount has at most 14 integer and 2 decimal digits,
        // so it is never rounded.
        MathContext mc = new MathContext(20);
        D2DataModel content = new D2DataModel();

        KvsFileReader reader = null;

        // Running totals of the type 2 and type 4 amounts. They are copied into the model when the
        // matching totals line (3 or 5) is reached.
        BigDecimal sumR2F12 = BigDecimal.ZERO;
        BigDecimal sumR4F12 = BigDecimal.ZERO;

        // Only IOException is converted below; any other exception raised while parsing, such as a
        // number format error, leaves the method unchanged.
        try {

            byte[] byteArray = getByteArray(fl);

            // The encoding is detected from the same bytes that the reader then decodes.
            String encoding = fileValidator.getFileEncoding(byteArray);

            reader = new KvsFileReader(byteArray, encoding);
            // The strategy is set before the loop fetches it with getKvsFileReaderStrategy.
            reader.setFileReadStrategy();

            String line = "";
            int lineNo = 0;
            String currentLineType = null;

            while ((line = reader.getKvsFileReaderStrategy().readLine()) != null) {
                lineNo++;

                // Every field below is cut at fixed offsets up to column 150. A line that fails
                // this check is rejected before any substring runs.
                if (!fileValidator.validateLineLength(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής " + lineNo + " είναι " + line.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 150.");
                }

                // The first line is only validated. Its contents are not kept; saveFile writes a
                // fresh header.
                if (lineNo == 1 && (!fileValidator.validateRecord0(line))) {
                    closeReader(reader);
                    String dmesg = fileValidator.identifyDetailedError0(line);
                    throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + "  δεν είναι μια έγκυρη γραμμή τύπου 0. " + dmesg);
                }

                if (lineNo == 2) {
                    if (!fileValidator.validateRecord1(line)) {
                        closeReader(reader);
                        String dmesg = fileValidator.identifyDetailedError1(line);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + "  δεν είναι μια έγκυρη γραμμή τύπου 1. " + dmesg);
                    }

                    content.setR1F2(Integer.valueOf(line.substring(1, 5)));

                    content.setR1F3(Integer.valueOf(line.substring(5, 9)));
                    String r1f4 = line.substring(9, 15).trim();
                    // A blank R1F4 is allowed and leaves the field null; the writers turn null
                    // back into six spaces.
                    if (!"".equals(r1f4)) {
                        content.setR1F4(Integer.valueOf(r1f4));
                    }
                    content.setR1F5(line.substring(15, 33).trim());
                    content.setR1F6(line.substring(33, 42).trim());
                    content.setR1F7(line.substring(42, 58).trim());
                    content.setR1F8(line.substring(58, 68).trim());
                    content.setR1F9(line.substring(68, 84).trim());
                    content.setR1F10(line.substring(84, 87).trim());
                    content.setR1F11(line.substring(87, 92).trim());
                    content.setR1F12(line.substring(92, 102).trim());
                    content.setR1F13(line.substring(102, 112).trim());
                    content.setR1F14(line.substring(112, 146).trim());
                    content.setR1F15(line.substring(146, 150).trim());
                }

                String lineType = line.substring(0, 1);
                if ((lineNo > 2) && (lineType != null) && ((lineType.trim().equalsIgnoreCase("2") || lineType.trim().equalsIgnoreCase("3")
                        || lineType.trim().equalsIgnoreCase("4") || lineType.trim().equalsIgnoreCase("5")))) {

                    // Allowed successions: the first data line must be 2 or 4; after 2 comes 2 or
                    // 3; after 3 only 4; after 4 comes 4 or 5. A type 2 group therefore ends with
                    // one type 3 line, and the file may also stop right after it.
                    if (null == currentLineType) {
                        if (!("2".equals(lineType) || "4".equals(lineType))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 4.");
                        }
                    } else if ("2".equals(currentLineType)) {
                        if (!("2".equals(lineType) || "3".equals(lineType))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 3.");
                        }
                    } else if ("3".equals(currentLineType)) {
                        if (!("4".equals(lineType))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 4.");
                        }
                    } else if ("5".equals(currentLineType)) {
                        // only an end-of-file marker (0x1A) may follow a type 5 line
                        if (!(asHex(line.getBytes()).equalsIgnoreCase("1a"))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + ". Μετά από τον τύπο 5 γραμμών δεν πρέπει να υπάρξει καμία άλλη γραμμή.");
                        }
                    } else if ("4".equals(currentLineType)) {
                        if (!("4".equals(lineType) || "5".equals(lineType))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 4 ή 5.");
                        }
                    }

                    // The type is recorded before the record's own contents are validated. A
                    // failure still ends the read by throwing, so the early update has no effect
                    // on later lines.
                    currentLineType = lineType;

                    if ("2".equals(lineType)) {
                        if (!fileValidator.validateRecord2(line)) {
                            closeReader(reader);
                            String dmesg = fileValidator.identifyDetailedError2(line);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + "  δεν είναι μια έγκυρη γραμμή τύπου 2. " + dmesg);
                        }

                        D2LineType2 dline = new D2LineType2();
                        // Columns 1–5 hold the row number. The text, date-like and code fields
                        // that follow are kept as trimmed strings.
                        dline.setR2F2(new Integer(KvsTextUtils.getNumberSafeString(line.substring(1, 6))));
                        dline.setR2F3(line.substring(6, 15).trim());

                        dline.setR2F4(line.substring(15, 42).trim());
                        dline.setR2F5(line.substring(42, 57).trim());

                        // The flag is inverted on load: a "1" in column 57 becomes "0", and
                        // anything else, blank included, becomes "1". The writers invert it back,
                        // so a blank comes out as "0".
                        if (line.substring(57, 58).trim().equals("1")) {
                            dline.setR2F6("0");
                        } else {
                            dline.setR2F6("1");
                        }

                        dline.setR2F7(line.substring(58, 68).trim());
                        dline.setR2F8(line.substring(68, 84).trim());
                        dline.setR2F9(line.substring(84, 87).trim());
                        dline.setR2F10(line.substring(87, 92).trim());
                        dline.setR2F11(Integer.valueOf(KvsTextUtils.getNumberSafeString(line.substring(92, 99))));
                        // The amount is built from the integer part in columns 99–112 and the two
                        // decimal digits in columns 113–114, joined with a point. Two decimal
                        // places are kept exactly.
                        dline.setR2F12(new BigDecimal(KvsTextUtils.getNumberSafeString(line.substring(99, 113)) + "." + KvsTextUtils.getNumberSafeString(line.substring(113, 115)), mc));
                        sumR2F12 = sumR2F12.add(dline.getR2F12());
                        // The list is created lazily on the first type 2 row, so it stays null
                        // here while no such row has been seen.
                        if (content.getLineType2() == null) {
                            content.setLineType2(new ArrayList<>());
                        }
                        content.getLineType2().add(dline);
                    } else if ("3".equals(lineType)) {
                        if (!fileValidator.validateRecord3(line)) {
                            closeReader(reader);
                            String dmesg = fileValidator.identifyDetailedError3(line);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + "  δεν είναι μια έγκυρη γραμμή τύπου 3. " + dmesg);
                        }

                        // The type 3 line has a space at column 1 and another at column 18, which
                        // split its two amounts. Columns 35–50 hold the count field that the
                        // writer fills with the sum of R2F11.
                        String r3f3 = KvsTextUtils.getNumberSafeString(line.substring(2, 16)) + "." + KvsTextUtils.getNumberSafeString(line.substring(16, 18));
                        String r3f5 = KvsTextUtils.getNumberSafeString(line.substring(19, 33)) + "." + KvsTextUtils.getNumberSafeString(line.substring(33, 35));
                        String r3f6 = KvsTextUtils.getNumberSafeString(line.substring(35, 51));

                        content.setR3F3(new BigDecimal(r3f3, mc));
                        content.setR3F5(new BigDecimal(r3f5, mc));
                        content.setR3F6(new Long(r3f6));
                        // By the order rules, every type 2 line precedes the single type 3 line,
                        // so this is the total of the whole type 2 group.
                        content.setR3F7(sumR2F12);
                    } else if ("4".equals(lineType)) {
                        if (!fileValidator.validateRecord4(line)) {
                            closeReader(reader);
                            String dmesg = fileValidator.identifyDetailedError4(line);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + "  δεν είναι μια έγκυρη γραμμή τύπου 4. " + dmesg);
                        }

                        D2LineType4 dline = new D2LineType4();
                        dline.setR4F2(new Integer(KvsTextUtils.getNumberSafeString(line.substring(1, 6))));
                        dline.setR4F3(line.substring(6, 15).trim());

                        dline.setR4F4(line.substring(15, 42).trim());
                        dline.setR4F5(line.substring(42, 57).trim());

                        // Same inversion as for type 2 rows: "1" becomes "0", and any other
                        // character becomes "1".
                        if (line.substring(57, 58).trim().equals("1")) {
                            dline.setR4F6("0");
                        } else {
                            dline.setR4F6("1");
                        }

                        dline.setR4F7(line.substring(58, 68).trim());
                        dline.setR4F8(line.substring(68, 84).trim());
                        dline.setR4F9(line.substring(84, 87).trim());
                        dline.setR4F10(line.substring(87, 92).trim());
                        dline.setR4F11(Integer.valueOf(KvsTextUtils.getNumberSafeString(line.substring(92, 99))));
                        dline.setR4F12(new BigDecimal(KvsTextUtils.getNumberSafeString(line.substring(99, 113)) + "." + KvsTextUtils.getNumberSafeString(line.substring(113, 115)), mc));
                        sumR4F12 = sumR4F12.add(dline.getR4F12());
                        if (content.getLineType4() == null) {
                            content.setLineType4(new ArrayList<>());
                        }
                        content.getLineType4().add(dline);
                    } else if ("5".equals(lineType)) {
                        // The amount field of a type 5 line starts at column 19, after 18 blanks.
                        // Columns 35–50 hold the count field.
                        if (!fileValidator.validateRecord5(line)) {
                            closeReader(reader);
                            String dmesg = fileValidator.identifyDetailedError5(line);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + "  δεν είναι μια έγκυρη γραμμή τύπου 5. " + dmesg);
                        }

                        String r5f3 = KvsTextUtils.getNumberSafeString(line.substring(19, 33)) + "." + KvsTextUtils.getNumberSafeString(line.substring(33, 35));
                        String r5f4 = KvsTextUtils.getNumberSafeString(line.substring(35, 51));

                        content.setR5F3(new BigDecimal(r5f3, mc));
                        content.setR5F4(new Long(r5f4));
                        // All type 4 lines precede the type 5 line, so this is the group total of
                        // the type 4 amounts.
                        content.setR5F5(sumR4F12);

                    }
                }
            }
            // A file may hold only one of the two groups; the other is empty, as saveFile and
            // zipFile need it.
            if (content.getLineType2() == null) {
                content.setLineType2(new ArrayList<>());
            }
            // R3F3 stays null only when no type 3 line was read. R3F5 is zeroed with it because
            // the writers add the two together. R3F6, R3F7, R5F4 and R5F5 are not defaulted.
            if (content.getR3F3() == null) {
                content.setR3F3(BigDecimal.ZERO);
                content.setR3F5(BigDecimal.ZERO);
            }
            if (content.getLineType4() == null) {
                content.setLineType4(new ArrayList<>());
            }
            if (content.getR5F3() == null) {
                content.setR5F3(BigDecimal.ZERO);
            }
        } catch (IOException ex) {
            // A read failure is reported like a malformed file.
            Logger.getLogger(D2FileUtility.class.getName()).log(Level.SEVERE, null, ex);
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }

        return content;
    }

    /**
     * Logs and swallows a close failure, so the validation exception thrown right after it is the
     * one the caller sees.
     */
    private void closeReader(KvsFileReader reader) {
        try {
            reader.getKvsFileReaderStrategy().close();
        } catch (IOException ex) {
            Logger.getLogger(D2FileUtility.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean saveFile(Object content, String fileName) {

        // The content must be a D2DataModel with non-null lists, R3F3, R3F5 and R5F3; readFile
        // guarantees all of these.
        D2DataModel model = (D2DataModel) content;

        // The header is dated with the day of writing, not copied from the file that was read.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // Header layout: the type digit, two four-character constants, an eight-digit date and 133
        // spaces, 150 characters in all, ended by CRLF.
        String strline0 = "0" + "IL01" + ".PIS" + df.format(new Date()) + KvsTextUtils.spaces(133) + "\r\n";

        String af = null == model.getR1F4() ? "" : model.getR1F4().toString();
        String strline1 = "1" + KvsTextUtils.prependZero(model.getR1F2(), 4) + KvsTextUtils.prependZero(model.getR1F3(), 4)
                + KvsTextUtils.appendSpaces(af, 6)
                + KvsTextUtils.appendSpaces(model.getR1F5(), 18) + KvsTextUtils.appendSpaces(model.getR1F6(), 9)
                + KvsTextUtils.appendSpaces(model.getR1F7(), 16) + KvsTextUtils.appendSpaces(model.getR1F8(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F9(), 16) + KvsTextUtils.appendSpaces(model.getR1F10(), 3)
                + KvsTextUtils.prependZero(model.getR1F11(), 5) + KvsTextUtils.appendSpaces(model.getR1F12(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F13(), 10) + KvsTextUtils.appendSpaces(model.getR1F14(), 34)
                + KvsTextUtils.appendSpaces(KvsTextUtils.verifyBranch(model.getR1F15()), 4) + "\r\n";

        StringBuffer strlines2 = new StringBuffer();
        List<D2LineType2> lines2 = model.getLineType2();

        // Totals are recomputed from the rows being written. The values read from the file's own
        // totals lines are not reused.
        Long sumR2F11 = 0L;
        BigDecimal sumR2F12 = BigDecimal.ZERO;
        for (D2LineType2 line2 : lines2) {
            // Empty rows are neither written nor counted in the totals.
            if (!line2.isEmptyRow()) {

                // Inverse of the mapping in readFile: model "0" is written as "1", and anything
                // else as "0".
                String r2f6 = "0".equals(line2.getR2F6()) ? "1" : "0";
                // Widths 1+5+9+27+15+1+10+16+3+5+7+16+35 add up to 150. This matches the read
                // offsets, with the amount filling columns 99–114. R2F2 and R2F11 must be
                // non-null, or toString and the unboxing below fail.
                String strline2 = "2" + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5)
                        + KvsTextUtils.appendSpaces(line2.getR2F3(), 9) + KvsTextUtils.appendSpaces(line2.getR2F4(), 27)
                        + KvsTextUtils.appendSpaces(line2.getR2F5(), 15) + KvsTextUtils.appendSpaces(r2f6, 1)
                        + KvsTextUtils.appendSpaces(line2.getR2F7(), 10) + KvsTextUtils.appendSpaces(line2.getR2F8(), 16)
                        + KvsTextUtils.appendSpaces(line2.getR2F9(), 3) + KvsTextUtils.prependZero(line2.getR2F10(), 5)
                        + KvsTextUtils.prependZero(line2.getR2F11(), 7) + KvsTextUtils.prependZero(line2.getR2F12(), 16)
                        + KvsTextUtils.spaces(35);

                sumR2F11 = sumR2F11 + line2.getR2F11();
                sumR2F12 = sumR2F12.add(line2.getR2F12());
                strlines2.append(strline2).append("\r\n");
            }
        }
        // The written amount total also adds R3F3 and R3F5. For example, rows of 10.00 and 5.50
        // with R3F3 1.00 and R3F5 2.00 give 18.50, and R2F11 values of 3 and 4 give a count of 7.
        sumR2F12 = sumR2F12.add(model.getR3F5().add(model.getR3F3()));
        // Layout: type digit, space, R3F3 (16), space, R3F5 (16), count (16), amount total (16)
        // and 83 spaces, 150 characters in all.
        String strline3 = "3" + " " + KvsTextUtils.prependZero(model.getR3F3(), 16) + " " + KvsTextUtils.prependZero(model.getR3F5(), 16)
                + KvsTextUtils.prependZero(sumR2F11, 16) + KvsTextUtils.prependZero(sumR2F12, 16) + KvsTextUtils.spaces(83) + "\r\n";

        StringBuffer strlines4 = new StringBuffer();
        List<D2LineType4> lines4 = model.getLineType4();

        Long sumR4F11 = 0L;
        BigDecimal sumR4F12 = BigDecimal.ZERO;
        for (D2LineType4 line4 : lines4) {
            if (!line4.isEmptyRow()) {

                String r4f6 = "0".equals(line4.getR4F6()) ? "1" : "0";
                String strline4 = "4" + KvsTextUtils.prependZero(line4.getR4F2().toString(), 5)
                        + KvsTextUtils.appendSpaces(line4.getR4F3(), 9) + KvsTextUtils.appendSpaces(line4.getR4F4(), 27)
                        + KvsTextUtils.appendSpaces(line4.getR4F5(), 15) + KvsTextUtils.appendSpaces(r4f6, 1)
                        + KvsTextUtils.appendSpaces(line4.getR4F7(), 10) + KvsTextUtils.appendSpaces(line4.getR4F8(), 16)
                        + KvsTextUtils.appendSpaces(line4.getR4F9(), 3) + KvsTextUtils.prependZero(line4.getR4F10(), 5)
                        + KvsTextUtils.prependZero(line4.getR4F11(), 7) + KvsTextUtils.prependZero(line4.getR4F12(), 16)
                        + KvsTextUtils.spaces(35);

                sumR4F11 = sumR4F11 + line4.getR4F11();
                sumR4F12 = sumR4F12.add(line4.getR4F12());
                strlines4.append(strline4).append("\r\n");
            }
        }
        // The type 5 amount total is the sum of the rows plus R5F3.
        sumR4F12 = sumR4F12.add(model.getR5F3());

        // Layout: type digit, 18 spaces, R5F3 (16), count (16), amount total (16) and 83 spaces,
        // matching the offsets readFile parses.
        String strline5 = "5" + KvsTextUtils.spaces(18) + KvsTextUtils.prependZero(model.getR5F3(), 16)
                + KvsTextUtils.prependZero(sumR4F11, 16) + KvsTextUtils.prependZero(sumR4F12, 16) + KvsTextUtils.spaces(83) + "\r\n";

        StringBuffer lineAll = new StringBuffer();

        lineAll.append(strline0).append(strline1);
        if (strlines2.length() > 0) {
            lineAll.append(strlines2).append(strline3);
        }
        if (strlines4.length() > 0) {
            lineAll.append(strlines4).append(strline5);
        }

        byte[] file;

        try {
            // If the named encoding is unsupported, nothing is written and false is returned.
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        // Delegates to the byte-array overload of saveFile with the finished bytes.
        return saveFile(file, fileName);
    }

    /**
     * Builds exactly the same text as saveFile and differs only in the final call. Any change to
     * the layout or totals must be made in both methods.
     */
    @Override
    public boolean zipFile(Object content, String pathfileName, String simplefilename) {

        D2DataModel model = (D2DataModel) content;

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // The date is taken at the time of the call, so two outputs made on different days differ
        // in their header.
        String strline0 = "0" + "IL01" + ".PIS" + df.format(new Date()) + KvsTextUtils.spaces(133) + "\r\n";

        String af = null == model.getR1F4() ? "" : model.getR1F4().toString();
        String strline1 = "1" + KvsTextUtils.prependZero(model.getR1F2(), 4) + KvsTextUtils.prependZero(model.getR1F3(), 4)
                + KvsTextUtils.appendSpaces(af, 6)
                + KvsTextUtils.appendSpaces(model.getR1F5(), 18) + KvsTextUtils.appendSpaces(model.getR1F6(), 9)
                + KvsTextUtils.appendSpaces(model.getR1F7(), 16) + KvsTextUtils.appendSpaces(model.getR1F8(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F9(), 16) + KvsTextUtils.appendSpaces(model.getR1F10(), 3)
                + KvsTextUtils.prependZero(model.getR1F11(), 5) + KvsTextUtils.appendSpaces(model.getR1F12(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F13(), 10) + KvsTextUtils.appendSpaces(model.getR1F14(), 34)
                + KvsTextUtils.appendSpaces(KvsTextUtils.verifyBranch(model.getR1F15()), 4) + "\r\n";

        StringBuffer strlines2 = new StringBuffer();
        List<D2LineType2> lines2 = model.getLineType2();

        Long sumR2F11 = 0L;
        BigDecimal sumR2F12 = BigDecimal.ZERO;
        for (D2LineType2 line2 : lines2) {
            if (!line2.isEmptyRow()) {

                String r2f6 = "0".equals(line2.getR2F6()) ? "1" : "0";
                String strline2 = "2" + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5)
                        + KvsTextUtils.appendSpaces(line2.getR2F3(), 9) + KvsTextUtils.appendSpaces(line2.getR2F4(), 27)
                        + KvsTextUtils.appendSpaces(line2.getR2F5(), 15) + KvsTextUtils.appendSpaces(r2f6, 1)
                        + KvsTextUtils.appendSpaces(line2.getR2F7(), 10) + KvsTextUtils.appendSpaces(line2.getR2F8(), 16)
                        + KvsTextUtils.appendSpaces(line2.getR2F9(), 3) + KvsTextUtils.prependZero(line2.getR2F10(), 5)
                        + KvsTextUtils.prependZero(line2.getR2F11(), 7) + KvsTextUtils.prependZero(line2.getR2F12(), 16)
                        + KvsTextUtils.spaces(35);

                sumR2F11 = sumR2F11 + line2.getR2F11();
                sumR2F12 = sumR2F12.add(line2.getR2F12());
                strlines2.append(strline2).append("\r\n");
            }
        }
        // Same total rule as saveFile: the row amounts plus R3F3 and R3F5.
        sumR2F12 = sumR2F12.add(model.getR3F5().add(model.getR3F3()));
        String strline3 = "3" + " " + KvsTextUtils.prependZero(model.getR3F3(), 16) + " " + KvsTextUtils.prependZero(model.getR3F5(), 16)
                + KvsTextUtils.prependZero(sumR2F11, 16) + KvsTextUtils.prependZero(sumR2F12, 16) + KvsTextUtils.spaces(83) + "\r\n";

        StringBuffer strlines4 = new StringBuffer();
        List<D2LineType4> lines4 = model.getLineType4();

        Long sumR4F11 = 0L;
        BigDecimal sumR4F12 = BigDecimal.ZERO;
        for (D2LineType4 line4 : lines4) {
            if (!line4.isEmptyRow()) {

                String r4f6 = "0".equals(line4.getR4F6()) ? "1" : "0";
                String strline4 = "4" + KvsTextUtils.prependZero(line4.getR4F2().toString(), 5)
                        + KvsTextUtils.appendSpaces(line4.getR4F3(), 9) + KvsTextUtils.appendSpaces(line4.getR4F4(), 27)
                        + KvsTextUtils.appendSpaces(line4.getR4F5(), 15) + KvsTextUtils.appendSpaces(r4f6, 1)
                        + KvsTextUtils.appendSpaces(line4.getR4F7(), 10) + KvsTextUtils.appendSpaces(line4.getR4F8(), 16)
                        + KvsTextUtils.appendSpaces(line4.getR4F9(), 3) + KvsTextUtils.prependZero(line4.getR4F10(), 5)
                        + KvsTextUtils.prependZero(line4.getR4F11(), 7) + KvsTextUtils.prependZero(line4.getR4F12(), 16)
                        + KvsTextUtils.spaces(35);

                sumR4F11 = sumR4F11 + line4.getR4F11();
                sumR4F12 = sumR4F12.add(line4.getR4F12());
                strlines4.append(strline4).append("\r\n");
            }
        }
        sumR4F12 = sumR4F12.add(model.getR5F3());

        String strline5 = "5" + KvsTextUtils.spaces(18) + KvsTextUtils.prependZero(model.getR5F3(), 16)
                + KvsTextUtils.prependZero(sumR4F11, 16) + KvsTextUtils.prependZero(sumR4F12, 16) + KvsTextUtils.spaces(83) + "\r\n";

        StringBuffer lineAll = new StringBuffer();

        lineAll.append(strline0).append(strline1);
        // The same conditional grouping as saveFile: an empty group drops both its rows and its
        // totals line.
        if (strlines2.length() > 0) {
            lineAll.append(strlines2).append(strline3);
        }
        if (strlines4.length() > 0) {
            lineAll.append(strlines4).append(strline5);
        }

        byte[] file;

        try {
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        // Hands the encoded bytes, the target path and the plain file name to the byte-array
        // overload of zipFile.
        return zipFile(file, pathfileName, simplefilename);
    }

}
