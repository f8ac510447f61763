/*
 * Writes and reads the D8 text file: one HDR line of 21 characters holding R1F2 and a MMyy-MMyy
 * period, then one TRB line of 119 characters per account line. saveFile lays out fixed-width
 * fields from the model and passes the encoded bytes to the inherited byte-array save. readFile
 * takes the same fields back by position, checking every line with D8FileValidator and rejecting
 * the whole file with KvsDocumentCannotBeCreatedException at the first bad line. The sign of each
 * amount is kept in its own one-character field and the amount itself is written unsigned.
 */
package gr.lannoza.kvs.offline.d8.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d8.model.D8DataModel;
import gr.lannoza.kvs.offline.d8.model.D8LineType2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class D8FileUtility extends KvsFileUtility {

    @Override
    public boolean saveFile(Object content, String fileName) {


        D8DataModel model = (D8DataModel) content;

        SimpleDateFormat df = new SimpleDateFormat("MMyy");
        // Header widths are 3 + 9 + 4 + 1 + 4 = 21, the length readFile accepts; R3F2 and R3F3
        // must both be set.
        String strline0 = "HDR" + KvsTextUtils.appendSpaces(model.getR1F2(), 9) + df.format(model.getR3F2()) + "-" + df.format(model.getR3F3()) + "\r\n";

        StringBuffer strlines2 = new StringBuffer();

        List<D8LineType2> lines2 = model.getLineType2();
        for (D8LineType2 line2 : lines2) {
            // Rows that are empty are left out of the file.
            if (!line2.isEmptyRow()) {
                // Widths 3 + 25 + 75 + 1 + 15 give the 119 characters the validator expects; the
                // amount is written as its absolute value because R2F4 already carries the sign.
                String strline2 = "TRB" + KvsTextUtils.appendSpaces(line2.getR2F2().toString(), 25)
                        + KvsTextUtils.appendSpaces(line2.getR2F3(), 75)
                        + KvsTextUtils.appendSpaces(line2.getR2F4(), 1)
                        + KvsTextUtils.prependZero(line2.getR2F5().abs().toString(), 15);
                strlines2.append(strline2).append("\r\n");
            }
        }


        StringBuffer lineAll = new StringBuffer();
        lineAll.append(strline0).append(strlines2);

        byte file[];
        try {
            // If the encoding is unsupported nothing is written and false is returned.
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return false;
        }


        return saveFile(file, fileName);
    }

    @Override
    public D8DataModel readFile(File file) throws KvsDocumentCannotBeCreatedException {

        AbstractKvsFileValidator fileValidator = new D8FileValidator();
        D8DataModel content = new D8DataModel();

        BufferedReader reader = null;

        int line2Counter = 0;

        try {

            byte[] byteArray = getByteArray(file);
            // The encoding is chosen from the file's bytes, so the lines are decoded before any
            // check runs.
            String encoding = fileValidator.getFileEncoding(byteArray);
            reader = new BufferedReader(
                    new InputStreamReader(
                    new ByteArrayInputStream(byteArray), encoding));

            String line;
            int lineNo = 0;

            String currentLineType = null;

            while ((line = reader.readLine()) != null) {
                lineNo++;

                // The length check runs first on every line, so a header or TRB line of the wrong
                // size is rejected before its content is looked at.
                if (!fileValidator.validateLineLength(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής " + lineNo + " είναι " + line.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 21 ή 119.");

                }

                if (lineNo == 1) {
                    if (!fileValidator.validateRecord0(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου HDR.");
                    }
                    // R1F2 is characters 3 to 12 and R1F3 characters 12 to 21, the period as
                    // MMyy-MMyy; its first four characters are the start and characters 5 to 9 the
                    // end, skipping the dash.
                    content.setR1F2(line.substring(3, 12));
                    content.setR1F3(line.substring(12, 21));
                    String datefrom = content.getR1F3().substring(0, 4);
                    String dateTo = content.getR1F3().substring(5, 9);
                    SimpleDateFormat sdf = new SimpleDateFormat("MMyy");

                    try {
                        // SimpleDateFormat is lenient by default, so only text it cannot read at
                        // all reaches the catch below.
                        Date dtFrom = sdf.parse(datefrom);
                        Date dtTo = sdf.parse(dateTo);

                        content.setR3F2(dtFrom);
                        content.setR3F3(dtTo);
                    } catch (ParseException pe) {
                        // An unparseable period makes the header invalid.
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου HDR.");
                    }
                }

                if (lineNo >= 2) {

                    // Math.min keeps a line shorter than three characters from throwing here; such
                    // a line then fails the TRB check.
                    String lineType = line.substring(0, Math.min(3, line.length()));
                    if (null == currentLineType) {
                        // if first line after Record 0 is not type 1 then throw exception.
                        if (!"TRB".equals(lineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι \u03a4R\u0392.");
                        }
                    } else {
                        // Only TRB lines pass the checks above, so every line after the header
                        // must be TRB.
                        if (("TRB".equals(currentLineType)) && (!"TRB".equals(lineType))) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + ". Μετά από τον τύπο \u03a4RB γραμμών δεν πρέπει να υπάρξει καμία άλλη γραμμή.");
                        }
                    }
                    currentLineType = lineType;

                    // validate other records
                    if ("TRB".equals(lineType)) {
                        if (!fileValidator.validateRecord1(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου TRB.");
                        }
                        line2Counter++;
                        D8LineType2 dline = new D8LineType2();
                        // Lines are numbered from 1 in file order.
                        dline.setR2F1(line2Counter);
                        dline.setR2F2(line.substring(3, 28).trim());
                        dline.setR2F3(line.substring(28, 103).trim());
                        dline.setR2F4(line.substring(103, 104).trim());
                        String bg = line.substring(104, 119).trim();
                        // An amount that is not plain digits with an optional fraction becomes 0;
                        // for example "000000000012.50" is kept and reads as 12.50, while "1,000"
                        // becomes 0.
                        bg = bg.matches("[0-9]+([.][0-9]+)?") ? bg : "0";

                        BigDecimal bgVal = new BigDecimal(bg);
                        // A '-' sign negates the amount, so "-" with "12.50" gives -12.50; '+'
                        // leaves it positive.
                        if (dline.getR2F4().equals("-")) {
                            bgVal = bgVal.multiply(new BigDecimal("-1"));
                            dline.setR2F5(bgVal);
                        }
                        dline.setR2F5(bgVal);

                        // The list is created on the first TRB line; a header-only file gets an
                        // empty one below.
                        if (content.getLineType2() == null) {
                            content.setLineType2(new ArrayList<D8LineType2>());
                        }

                        content.getLineType2().add(dline);
                    }

                }
            }
            // A header-only file still gets an empty list, so callers never see null here.
            if (content.getLineType2() == null) {
                content.setLineType2(new ArrayList<D8LineType2>());
            }
            return content;

        } catch (IOException ex) {
            Logger.getLogger(D8FileUtility.class.getName()).log(Level.SEVERE, null, ex);
            // Read errors are logged and rethrown as the document exception that callers show to
            // the user.
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }
    }

    @Override
    public boolean zipFile(Object dataModel, String pathfileName, String simplefilename) {
        // Reports failure without producing an archive.
        return false;
    }
}
