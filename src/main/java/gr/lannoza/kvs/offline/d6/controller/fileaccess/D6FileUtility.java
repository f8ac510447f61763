/*
 * Converts a D6 document between its fixed-width text form and D6DataModel. readFile detects the
 * byte encoding and reads line by line. It rejects any line not 150 characters long and requires a
 * record 0 and a record 1 on the first two lines. Any further lines must be one or more type-2
 * lines, optionally closed by a single type-3 line. Each line passes a D6FileValidator regex
 * before its fields are cut out by column. saveFile writes the same layout back and recomputes the
 * type-3 totals from the non-empty type-2 lines. Every rejection is thrown as
 * KvsDocumentCannotBeCreatedException with a message naming the line.
 */
package gr.lannoza.kvs.offline.d6.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d6.model.D6DataModel;
import gr.lannoza.kvs.offline.d6.model.D6LineType2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class D6FileUtility extends KvsFileUtility {

    @Override
    public Object readFile(File file) throws KvsDocumentCannotBeCreatedException {


        // A fresh validator per call supplies both the encoding detection and the per-record
        // checks.
        AbstractKvsFileValidator fileValidator = new D6FileValidator();
        D6DataModel content = new D6DataModel();

        BufferedReader reader = null;
        try {

            byte[] byteArray = this.getByteArray(file);
            String encoding = fileValidator.getFileEncoding(byteArray);
            // Decoding with the detected encoding matters because the 150-character length check
            // counts characters, not bytes.
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), encoding));

            int lineNo = 0;
            String line = null;
            // currentLineType holds the previous body line's type and drives the ordering rules
            // below.
            String currentLineType = null;
            // An empty file ends the loop at once and yields an empty model without error.
            while ((line = reader.readLine()) != null) {
                lineNo++;

                // Length is checked before any substring is taken, so the fixed offsets below
                // never run past the end.
                if (!fileValidator.validateLineLength(line)) {

                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException(
                            "Το μήκος της γραμμής " + lineNo + " είναι " + line.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 150.");

                }

                // Record 0 is checked, but none of its content is kept in the model.
                if (lineNo == 1 && !fileValidator.validateRecord0(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                            + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 0.");
                }
                if (lineNo == 2) {

                    // Record 1 columns 1-5 and 5-9 hold four-digit numbers that the regex
                    // guarantees, 9-15 is optional, and the rest are trimmed text up to column
                    // 150. These offsets must match REC1_REGEX and the widths used in saveFile.
                    if (!fileValidator.validateRecord1(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 1.");
                    } else {
                        //populate model

                        content.setR1F2(Integer.valueOf(line.substring(1, 5)));
                        content.setR1F3(Integer.valueOf(line.substring(5, 9)));
                        // A blank field leaves R1F4 null instead of failing in Integer.valueOf.
                        String r1f4 = line.substring(9, 15).trim();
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
                        content.setR1F14(line.substring(112, 150).trim());
                    }

                }
                if (lineNo > 2) {

                    String lineType = line.substring(0, 1);
                    // The first body line must be type 2, so a type-3 line cannot follow record 1
                    // directly.
                    if (null == currentLineType) {
                        if (!"2".equals(lineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                    + lineNo + " είναι γραμμή τύπος "
                                    + lineType + " " + " και πρέπει να είναι 2.");
                        }

                    } else {

                        // After a type-2 line only type 2 or 3 may follow, and any line after type
                        // 3 is rejected, so at most one type-3 line ends the file.
                        if ("2".equals(currentLineType)) {

                            if ("2".equals(lineType)
                                    || "3".equals(lineType)) {
                                //OK
                            } else {
                                closeReader(reader);
                                throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                        + lineNo + " είναι γραμμή τύπος "
                                        + lineType + " " + " και πρέπει να είναι 2 ή 3.");
                            }
                        } else if ("3".equals(currentLineType)) {

                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                    + lineNo + ". Μετά από τον τύπο 3 γραμμών δεν πρέπει να υπάρξει καμιά άλλη γραμμή.");
                        }
                    }
                    // Updated only after the ordering check has passed.
                    currentLineType = lineType;
                    if ("2".equals(lineType)) {

                        if (!fileValidator.validateRecord2(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                    + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 2.");
                        } else {

                                // The trailing comments give 1-based positions. R2F9 is kept
                                // untrimmed, unlike the text fields. R2F2 and R2F10 may hold
                                // spaces under the regex, so they go through getNumberSafeString
                                // before parsing.
                                D6LineType2 dline = new D6LineType2();
                                dline.setR2F2(Integer.valueOf(KvsTextUtils.getNumberSafeString(line.substring(1, 6))));//2-6
                                dline.setR2F3(line.substring(6, 15).trim());//7-15
                                dline.setR2F4(line.substring(15, 19).trim());//16-19
                                dline.setR2F5(line.substring(19, 49).trim());//20-49
                                dline.setR2F6(line.substring(49, 59).trim());//50-59
                                dline.setR2F7(line.substring(59, 75).trim());//60-75
                                dline.setR2F8(line.substring(75, 78).trim());//76-78
                                dline.setR2F9(line.substring(78, 83));//79-83
                                dline.setR2F10(new Long(KvsTextUtils.getNumberSafeString(line.substring(83, 99))));
                                // The list is created only when the first type-2 line arrives, so
                                // a file with no type-2 lines leaves it null, which openFile
                                // checks for.
                                if (content.getLineType2() == null) {
                                    content.setLineType2(new ArrayList<D6LineType2>());
                                }
                                content.getLineType2().add(dline);
                        }

                    }   else if ("3".equals(lineType)) {


                        if (!fileValidator.validateRecord3(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # "
                                    + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 3.");
                        } else {

                            // The totals are taken from the file as written and are not compared
                            // with the type-2 lines.
                            String r3f2 = KvsTextUtils.getNumberSafeString(line.substring(1, 17));
                            content.setR3F2(new Long(r3f2));
                            String r3f3 = KvsTextUtils.getNumberSafeString(line.substring(17, 33));
                            content.setR3F3(new Long(r3f3));


                        }

                    }
                }

            }

            // A file without a type-3 line is accepted, and R3F2 and R3F3 are then not set here.
            return content;

        } catch (IOException ex) {
            Logger.getLogger(D6FileUtility.class.getName()).log(Level.SEVERE, null, ex);
            // An I/O failure is reported like a malformed file.
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }
    }

    @Override
    public boolean saveFile(Object content, String fileName) {
        D6DataModel model = (D6DataModel) content;

        // Record 0 is nine fixed characters (five plus four spaces), today's date as yyyyMMdd,
        // then 133 spaces: 9 + 8 + 133 = 150, as REC0_REGEX requires.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String strline0 = "0BS01    " + df.format(new Date()) + KvsTextUtils.spaces(133) + "\r\n";

        // A null R1F4 becomes six spaces, which readFile turns back into null.
        String af = (null == model.getR1F4() ? "" : model.getR1F4().toString());
        // The widths 1+4+4+6+18+9+16+10+16+3+5+10+10+38 add up to 150 and mirror the offsets in
        // readFile. prependZero pads on the left with zeros and appendSpaces pads on the right.
        String strline1 = "1" + KvsTextUtils.prependZero(model.getR1F2(), 4)
                + KvsTextUtils.prependZero(model.getR1F3(), 4)
                + KvsTextUtils.appendSpaces(af, 6)
                + KvsTextUtils.appendSpaces(model.getR1F5(), 18)
                + KvsTextUtils.appendSpaces(model.getR1F6(), 9)
                + KvsTextUtils.appendSpaces(model.getR1F7(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F8(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F9(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F10(), 3)
                + KvsTextUtils.prependZero(model.getR1F11(), 5)
                + KvsTextUtils.appendSpaces(model.getR1F12(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F13(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F14(), 38) + "\r\n";
        Long sumr2f10 = new Long(0);
        Long sumOfLines = new Long(0);
        int i = 0;
        StringBuffer strlines2 = new StringBuffer();
        List<D6LineType2> lines2 = model.getLineType2();
        // Empty rows are skipped and do not use up a number, so i counts only the lines actually
        // written.
        for (D6LineType2 line2 : lines2) {
            if (!line2.isEmptyRow()) {
                i++;
                
                // A missing sequence number is filled with i and written back into the model's
                // line object.
                if (line2.getR2F2() == null) {
                    line2.setR2F2(i);
                }
                // The widths are 1+5+9+4+30+10+16+3+5+16+51 = 150.
                String strline2 = "2" + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5)
                        + KvsTextUtils.appendSpaces(line2.getR2F3(), 9)
                        + KvsTextUtils.prependZero(line2.getR2F4(), 4)
                        + KvsTextUtils.appendSpaces(line2.getR2F5(), 30)
                        + KvsTextUtils.appendSpaces(line2.getR2F6(), 10)
                        + KvsTextUtils.appendSpaces(line2.getR2F7(), 16)
                        + KvsTextUtils.appendSpaces(line2.getR2F8(), 3)
                        + KvsTextUtils.prependZero(line2.getR2F9(), 5)
                        + KvsTextUtils.prependZero(line2.getR2F10(), 16) + KvsTextUtils.spaces(51) + "\r\n";
                strlines2.append(strline2);
                // A null amount adds zero to the total.
                sumr2f10 += ((line2.getR2F10() == null) ? 0 : line2.getR2F10());
                sumOfLines = i + (long) 0;
            }
        }

        // The model's totals are overwritten with the values computed here, so earlier totals are
        // never saved. Amounts of 100 and 250 on two non-empty lines give R3F3 = 350 and R3F2 = 2.
        model.setR3F3(sumr2f10);
        model.setR3F2(sumOfLines);

        String strline3 = "3" + KvsTextUtils.prependZero(model.getR3F2(), 16)
                + KvsTextUtils.prependZero(model.getR3F3(), 16)
                + KvsTextUtils.spaces(117) + "\r\n";

        StringBuffer lineAll = new StringBuffer();

        lineAll.append(strline0).append(strline1);
        // With no non-empty type-2 lines, the file stops after record 1 and has no type-3 line, a
        // layout that readFile accepts.
        if (strlines2.length() > 0) {
            lineAll.append(strlines2).append(strline3);
        }

        byte[] file = null;
        try {
            // The text is encoded with the base class's TEXT_FILE_ENCODING. If the JVM lacks that
            // charset, nothing is written and false is returned.
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException ex) {

            return false;

        }
        // Delegates to the byte-array overload in the base class and returns its result.
        return this.saveFile(file, fileName);
    }

    @Override
    public boolean zipFile(Object dataModel, String pathfileName,
            String simplefilename) {
        return false;
    }
}
