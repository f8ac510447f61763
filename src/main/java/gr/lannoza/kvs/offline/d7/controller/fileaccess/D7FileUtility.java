/*
 * Writes a D7DataModel as a fixed-width text file and parses such a file back into a model. The
 * file holds a type 0 header with the save date, one type 1 line of static data, type 2 customer
 * lines, and one type 3 totals line. The writer's field widths add up to 150 characters per line,
 * the length the reader's error message asks for. saveFile builds the lines with padding helpers
 * and writes the encoded bytes through the inherited byte-array saveFile. readFile checks each
 * line with a D7FileValidator, enforces the order of record types and cuts fields at the same
 * offsets the writer uses.
 */
package gr.lannoza.kvs.offline.d7.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d7.model.D7DataModel;
import gr.lannoza.kvs.offline.d7.model.D7LineType2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class D7FileUtility extends KvsFileUtility {

    /**
     * Writes the model as a fixed-width file in cp1253. Missing line numbers
     * and the type 3 totals are set on the dataModel while saving.
     *
     * @param dataModel
     * @param fileName
     */
    @Override
    public boolean saveFile(Object dataModel, String fileName) {

        D7DataModel model = (D7DataModel) dataModel;
        //File Header
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // The 9 characters of "0PTIM    ", the 8-digit date and 133 spaces make 150 characters.
        String strline0 = "0PTIM    " + df.format(new Date()) + KvsTextUtils.spaces(133) + "\r\n";
//CHECKSTYLE_OFF: MagicNumber
        //Static Data
        String af = (null == model.getR1F4()) ? "" : model.getR1F4().toString();

        // The widths 1, 4, 4, 6, 18, 9, 16, 10, 16, 3, 5, 10, 10, 34 and 4 total 150 and match the
        // offsets readFile cuts; R1F5, for example, spans 15 to 33.
        String strline1 = "1" + KvsTextUtils.prependZero(model.getR1F2(), 4) + KvsTextUtils.prependZero(model.getR1F3(), 4)
                + KvsTextUtils.appendSpaces(af, 6) + KvsTextUtils.appendSpaces(model.getR1F5(), 18)
                + KvsTextUtils.appendSpaces(model.getR1F6(), 9) + KvsTextUtils.appendSpaces(model.getR1F7(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F8(), 10) + KvsTextUtils.appendSpaces(model.getR1F9(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F10(), 3) + KvsTextUtils.prependZero(model.getR1F11(), 5)
                + KvsTextUtils.appendSpaces(model.getR1F12(), 10) + KvsTextUtils.appendSpaces(model.getR1F13(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F14(), 34) + KvsTextUtils.appendSpaces(KvsTextUtils.verifyBranch(model.getR1F15()), 4) + "\r\n";

        Long sumr2f10 = 0l;
        BigDecimal sumr2f11 = BigDecimal.ZERO;
        int i = 0;
        StringBuffer strlines2 = new StringBuffer();
        List<D7LineType2> lines2 = model.getLineType2();
        // model.getLineType2() must not be null here. The controller's bindIt always supplies a
        // list, which may be empty.
        for (D7LineType2 line2 : lines2) {
            //Αποφυγή εγγραφής κενών σειρών
            if (!line2.isEmptyRow()) {
                // i counts only non-empty rows, so a missing line number takes the row's position
                // among the written rows. With an empty first row and two filled rows that lack
                // numbers, the filled rows get 1 and 2.
                i++;
                //In case failed content assistance
                if (line2.getR2F2() == null) {
                    line2.setR2F2(i);
                }
                // The widths 1, 5, 9, 27, 15, 11, 16, 3, 5, 7, 16 and 35 spaces total 150.
                // readFile reads R2F10 from 92 to 99 and R2F11 from 99 to 115, taking the last two
                // digits of R2F11 as decimals.
                String strline2 = "2" + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5) + KvsTextUtils.appendSpaces(line2.getR2F3(), 9)
                        + KvsTextUtils.appendSpaces(line2.getR2F4(), 27)
                        + KvsTextUtils.appendSpaces(line2.getR2F5(), 15)
                        + KvsTextUtils.appendSpaces(line2.getR2F6(), 11)
                        + KvsTextUtils.appendSpaces(line2.getR2F7(), 16)
                        + KvsTextUtils.appendSpaces(line2.getR2F8(), 3)
                        + KvsTextUtils.prependZero(line2.getR2F9(), 5)
                        + KvsTextUtils.prependZero(line2.getR2F10(), 7)
                        + KvsTextUtils.prependZero(line2.getR2F11(), 16)
                        + KvsTextUtils.spaces(35);
                strlines2.append(strline2).append("\r\n");

                // A null amount counts as zero, so rows with R2F10 of 4 and null add up to 4.
                sumr2f10 = sumr2f10 + ((line2.getR2F10() == null) ? 0 : line2.getR2F10());
                
                sumr2f11 = sumr2f11.add((line2.getR2F11() == null) ? BigDecimal.ZERO : line2.getR2F11());
            }
        }

        //Τα σύνολα της κάθε γραμμής θα πρέπει να υπολογιστούν στο αρχείο.
        model.setR3F3(sumr2f10);
        model.setR3F5(sumr2f11);
        // The line is a 1, 34 spaces, two 16-character totals and 83 spaces, 150 in all. readFile
        // takes R3F3 from 35 to 51 and R3F5 from 51 to 67.
        String strline3 = "3" + KvsTextUtils.spaces(34) + KvsTextUtils.prependZero(model.getR3F3(), 16)
                + KvsTextUtils.prependZero(model.getR3F5(), 16)
                + KvsTextUtils.spaces(83) + "\r\n";

        StringBuffer lineAll = new StringBuffer();
        lineAll.append(strline0).append(strline1);
        // When no row is non-empty, only the header and the type 1 line are written, with no
        // totals line. readFile accepts such a two-line file and leaves the line list null.
        if (strlines2.length() > 0) {
            lineAll.append(strlines2).append(strline3);
        }
        byte[] file;
        try {
            // Lines end in CR LF, which BufferedReader.readLine strips when the file is read back.
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding returns false before anything is written.
            return false;
        }
        return saveFile(file, fileName);
    }

    @Override
    public boolean zipFile(Object dataModel, String pathfileName, String simplefilename) {
        return false;
    }
//CHECKSTYLE_ON: MagicNumber

    /**
     * Το αρχείο ελέγχεται σε περίπτωση που είναι προβληματικό να μην φορτωθούν
     * τα δεδομένα του στην οθόνη.
     *
     * @param fl
     * @throws KvsDocumentCannotBeCreatedException
     */
    @Override
    public D7DataModel readFile(File fl) throws KvsDocumentCannotBeCreatedException {

        // A new validator is made for each call; it picks the encoding from the raw bytes and
        // checks each record type.
        AbstractKvsFileValidator fileValidator = new D7FileValidator();
        D7DataModel content = new D7DataModel();
        BufferedReader reader = null;
        try {
            byte[] byteArray = getByteArray(fl);
            String encoding = fileValidator.getFileEncoding(byteArray);

            // The whole file is loaded into memory first, so the validator can inspect the bytes
            // before they are decoded.
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), encoding));

            String line;
            int lineNo = 0;
            String currentLineType = null;
            // An empty file runs no iteration and returns a model with no fields set. Every line,
            // including the first two, must pass the length check before anything else is done
            // with it.
            while ((line = reader.readLine()) != null) {
                lineNo++;
                if (!fileValidator.validateLineLength(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής " + lineNo + " είναι " + line.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 150.");
                }

                // The header line is only validated; none of its contents are stored.
                if (lineNo == 1 && !fileValidator.validateRecord0(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 0.");
                }

                //Ανάγνωση της γραμμής τύπου 1.
                if (lineNo == 2) {
                    // After validation, the line is cut at the type 1 widths saveFile writes, and
                    // the first two fields are parsed as integers.
                    if (!fileValidator.validateRecord1(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 1.");
                    }
                    //Παίρνουμε τα νούμερα
                    content.setR1F2(Integer.valueOf(line.substring(1, 5)));
                    content.setR1F3(Integer.valueOf(line.substring(5, 9)));
                    String r1f4 = line.substring(9, 15).trim();
                    if (!"".equals(r1f4)) {
                        content.setR1F4(Integer.valueOf(r1f4));
                    }
                    //Παίρνουμε το υπόλοιπο κείμενο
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

                //Καταχώριση των γραμμών τύπου 2 και 3
                if (lineNo > 2) {

                    String lineType = line.substring(0, 1);
                    //CHECKSTYLE_OFF: NeedBraces

                    if (null == currentLineType) {
                        if (!"2".equals(lineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2.");
                        }
                    } else if ("2".equals(currentLineType)) {
                        if (!"2".equals(lineType) && !"3".equals(lineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 3.");
                        }
                    } else if ("3".equals(currentLineType)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + ". Μετά από τον τύπο 3 γραμμών δεν πρέπει να υπάρξει καμία άλλη γραμμή.");
                    }
                    //CHECKSTYLE_ON: NeedBraces

                    //Αποθηκεύουμε την τρέχουσα τιμή του τύπου για να ελέγξουμε τη σειρά των γραμμών.
                    currentLineType = lineType;
                    if ("2".equals(lineType)) {
                        if (!fileValidator.validateRecord2(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 2.");
                        }
                        D7LineType2 dline = new D7LineType2();
                        // R2F9 is stored untrimmed, unlike the other text fields of the line.
                        dline.setR2F2(Integer.valueOf(KvsTextUtils.getNumberSafeString(line.substring(1, 6))));
                        dline.setR2F3(line.substring(6, 15).trim());
                        dline.setR2F4(line.substring(15, 42).trim());
                        dline.setR2F5(line.substring(42, 57).trim());
                        dline.setR2F6(line.substring(57, 68).trim());
                        dline.setR2F7(line.substring(68, 84).trim());
                        dline.setR2F8(line.substring(84, 87).trim());
                        dline.setR2F9(line.substring(87, 92));
                        dline.setR2F10(new Integer(KvsTextUtils.getNumberSafeString(line.substring(92, 99))));
                        // A blank amount field becomes zero. Otherwise positions 99 to 113 form
                        // the integer part and 113 to 115 the decimals, so "0000000000012350"
                        // yields 123.50.
                        String bg = "0";
                        if (!line.substring(99, 115).trim().equals("")) {
                            bg = line.substring(99, 113).trim() + "." + line.substring(113, 115).trim();
                        }
                        dline.setR2F11(new BigDecimal(bg));

                        // The list is created on the first type 2 line, so a file without any type
                        // 2 lines leaves it null.
                        if (content.getLineType2() == null) {
                            content.setLineType2(new ArrayList<D7LineType2>());
                        }
                        content.getLineType2().add(dline);
                        continue;
                    } else if ("3".equals(lineType)) {
                        if (!fileValidator.validateRecord3(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 3.");
                        }

                        // The stored totals are taken as written and are not recomputed from the
                        // type 2 lines.
                        String r3f3 = KvsTextUtils.getNumberSafeString(line.substring(35, 51));
                        content.setR3F3(new Long(r3f3));
                        
                        // R3F5 uses the same implied decimals as R2F11: 14 integer digits, then 2
                        // decimal digits.
                        String r3f5 = KvsTextUtils.getNumberSafeString(line.substring(51, 65)) + "." + KvsTextUtils.getNumberSafeString(line.substring(65, 67));
                        content.setR3F5(new BigDecimal(r3f5));

                    }
                }
            } //end of While
        } catch (IOException ex) {
            Logger.getLogger(D7FileUtility.class.getName()).log(Level.SEVERE, null,
                    ex);
            // A read failure is reported like a malformed file.
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }

        return content;
    }
}
