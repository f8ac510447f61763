/*
 * Reads and writes a fixed-width text format of 150-character lines, held in memory as a
 * D3DataModel. readFile loads the file's bytes, lets D3FileValidator pick the encoding, and checks
 * every line's length. It validates the first two lines as record types 0 and 1, enforces the
 * order of the record types that follow, and slices each line into model fields by column range.
 * saveFile does the reverse: it regenerates the type 0 header with the current date, writes type 1
 * from the model, writes each non-empty type 2 row followed by its matching type 3 and type 4
 * rows, and ends with a recomputed type 5 totals row. The column ranges in readFile and the pad
 * widths in saveFile have to stay aligned with D3FileValidator's patterns.
 */
package gr.lannoza.kvs.offline.d3.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d3.model.D3DataModel;
import gr.lannoza.kvs.offline.d3.model.D3LineType2;
import gr.lannoza.kvs.offline.d3.model.D3LineType3;
import gr.lannoza.kvs.offline.d3.model.D3LineType4;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class D3FileUtility extends KvsFileUtility {

    /**
     * Returns a D3DataModel, or throws KvsDocumentCannotBeCreatedException naming the 1-based file
     * line that failed its length, pattern or ordering check, so no partial model is handed back.
     * A file of only the two header lines gives a model with three empty lists.
     */
    @Override
    public Object readFile(File file) throws KvsDocumentCannotBeCreatedException {
        AbstractKvsFileValidator fileValidator = new D3FileValidator();
        D3DataModel content = new D3DataModel();
        BufferedReader reader = null;

        try {
            // The whole file is read into memory first so the validator can inspect the raw bytes
            // and choose the encoding before any text is decoded.
            byte[] byteArray = getByteArray(file);
            String encoding = fileValidator.getFileEncoding(byteArray);
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), encoding));

            int lineNo = 0;
            // Per-type counters give each type 2, 3 and 4 row a 1-based sequence number within its
            // own type, stored in its F1 field. For example, the third type 4 line gets 3,
            // whatever lies between.
            int d2LineNo = 0;
            int d3LineNo = 0;
            int d4LineNo = 0;
            String line = null;
            // Type of the previous data line; it stays null until the third file line, which is
            // how the first data line is recognised.
            String currentLineType = null;

            while ((line = reader.readLine()) != null) {
                lineNo++;
                // Length is checked first on every line, so the fixed substring ranges below never
                // run past the end of a line.
                if (!fileValidator.validateLineLength(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής " + lineNo + " είναι " + line.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 150.");
                }
                if (lineNo == 1) {
                    if (!fileValidator.validateRecord0(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 0.");
                    }
                }
                if (lineNo == 2) {
                    if (!fileValidator.validateRecord1(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 1.");
                    }
                    // The type 1 pattern guarantees digits in columns 1-4 and 5-8, so these two
                    // parses succeed; for example "0042" gives 42.
                    content.setR1F2(Integer.valueOf(line.substring(1, 5)));
                    content.setR1F3(Integer.valueOf(line.substring(5, 9)));
                    String r1f4 = line.substring(9, 15).trim();
                    // Six blank columns leave R1F4 unset. saveFile writes an unset R1F4 back as
                    // six spaces, so the blank round-trips.
                    if (!"".equals(r1f4)) {
                        content.setR1F4(Integer.valueOf(r1f4));
                    }
                    content.setR1F5(line.substring(15, 33).trim());
                    content.setR1F6(line.substring(33, 42).trim());
                    content.setR1F7(line.substring(42, 58).trim());
                    content.setR1F8(line.substring(58, 68).trim());
                    content.setR1F9(line.substring(68, 84).trim());
                    content.setR1F10(line.substring(84, 87).trim());
                    String r1f11 = line.substring(87, 92).trim();
                    // Likewise R1F11 stays unset when its five columns are blank.
                    if (!"".equals(r1f11)) {
                        content.setR1F11(r1f11);
                    }
                    content.setR1F12(line.substring(92, 102).trim());
                    content.setR1F13(line.substring(102, 112).trim());
                    content.setR1F14(line.substring(112, 150).trim());
                }
                if (lineNo > 2) {
                    // diavazoume to type tis line
                    String lineType = line.substring(0, 1);
                    // ελέγχουμε ότι η τρίτη γραμμή είναι τύπου 2 ή τύπου 4
                    if (null == currentLineType) {   //αν είναι η 3η γραμμή
                        // Allowed successions are start→2 or 4, 2→2 or 3, 3→3 or 4, 4→4, 5 or 2,
                        // and nothing after 5. For example 2,3,3,4,2,3,4,5 is accepted, while 2,4
                        // is rejected at the 4. A file need not end with a type 5 line.
                        if (!"2".equals(lineType) && !"4".equals(lineType)) {
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 4.");
                        }

                        // μία γραμμή type2 μπορεί να ακολουθηθεί μόνο από έναν τύπο line2 ή line3
                    } else if ("2".equals(currentLineType)) {
                        if (!"2".equals(lineType) && !"3".equals(lineType)) {
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 3.");
                        }
                        // μία γραμμή type3 μπορεί να ακολουθηθεί μόνο από έναν τύπο line3 ή line4
                    } else if ("3".equals(currentLineType)) {
                        if (!"3".equals(lineType) && !"4".equals(lineType)) {
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 4.");
                        }
                        // μία γραμμή type4 ακολουθείται από γραμμή που μπορεί να είναι 4/5 ή 2
                    } else if ("4".equals(currentLineType)) {
                        if (!"4".equals(lineType) && !"5".equals(lineType) && !"2".equals(lineType)) {
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 4 ή 5.");
                        }
                        // μία γραμμή type5 ακολουθείται μόνο από το τέλος του αρχείου
                    } else if ("5".equals(currentLineType)) {
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + ". Μετά από τον τύπο 5 γραμμών δεν πρέπει να υπάρξει καμία άλλη γραμμή.");
                    }
                    // κρατάμε κάθε φορά ποιό είναι το προηγούμενο type γραμμής
                    currentLineType = lineType;

                    // ελέγξαμε ότι τα line είναι από τις 2,3,4,5, τώρα για καθε τύπο γραμμής ελέγχουμε την εγκυρότητα της
                    if ("2".equals(lineType)) {
                        //συνεχίζουμε στο line2 για έλεγχο εγκυρότητας
                        d2LineNo = d2LineNo + 1;
                        if (!fileValidator.validateRecord2(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 2.");
                        }
                        D3LineType2 dline = new D3LineType2();
                        dline.setR2F1(d2LineNo);
                        dline.setR2F2(line.substring(1, 10));   // String
                        dline.setR2F3(line.substring(10, 40).trim());
                        dline.setR2F4(line.substring(40, 60).trim());
                        dline.setR2F5(line.substring(60, 70).trim());
                        dline.setR2F6(line.substring(70, 86).trim());
                        dline.setR2F7(line.substring(86, 89).trim());
                        dline.setR2F8(line.substring(89, 94).trim());
                        // The type 2 pattern demands four digits here, so for example "0007"
                        // parses to 7.
                        String r2F9 = line.substring(94, 98).trim();    //Integer
                        if (!"".equals(r2F9)) {
                            dline.setR2F9(Integer.valueOf(r2F9));
                        }
                        dline.setR2F10(line.substring(98, 107).trim());
                        dline.setR2F11(line.substring(107, 127).trim());
                        // Lists are created on the first row of each type; the block after the
                        // loop supplies any list still missing.
                        if (content.getLineType2() == null) {
                            content.setLineType2(new ArrayList<D3LineType2>());
                        }
                        content.getLineType2().add(dline);

                    } else if ("3".equals(lineType)) {
                        //συνεχίζουμε στο line3 για έλεγχο εγκυρότητας
                        d3LineNo = d3LineNo + 1;
                        if (!fileValidator.validateRecord3(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 3.");
                        }
                        D3LineType3 dline = new D3LineType3();
                        dline.setR3F1(d3LineNo);
                        dline.setR3F2(line.substring(1, 10).trim()); //  String
                        dline.setR3F3(line.substring(10, 19).trim());
                        // the flag is stored inverted in the model
                        if (line.substring(19, 20).trim().equals("1")) {
                            dline.setR3F4("0");
                        } else {
                            dline.setR3F4("1");
                        }
                        dline.setR3F5(line.substring(20, 50).trim());
                        dline.setR3F6(line.substring(50, 70).trim());
                        dline.setR3F7(line.substring(70, 80).trim());
                        dline.setR3F8(line.substring(80, 96).trim());
                        dline.setR3F9(line.substring(96, 99).trim());
                        dline.setR3F10(line.substring(99, 104).trim());
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                        Date dt = null;
                        // Blank date columns leave R3F11 unset. SimpleDateFormat is lenient by
                        // default, so an out-of-range month or day rolls over into a later date
                        // instead of failing. Text that cannot be parsed is only printed as a
                        // stack trace; R3F11 stays unset and reading continues.
                        if (!"".equals(line.substring(104, 112).trim())) {
                            try {
                                dt = df.parse(line.substring(104, 112).trim());
                                dline.setR3F11(dt);
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                        }
                        dline.setR3F12(line.substring(112, 150).trim());
                        if (content.getLineType3() == null) {
                            content.setLineType3(new ArrayList<D3LineType3>());
                        }
                        content.getLineType3().add(dline);

                    } else if ("4".equals(lineType)) {
                        d4LineNo = d4LineNo + 1;
                        if (!fileValidator.validateRecord4(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 4.");
                        }
                        D3LineType4 dline = new D3LineType4();
                        dline.setR4F1(d4LineNo);
                        // The same 9-character key and 10-digit count that saveFile writes.
                        dline.setR4F2(line.substring(1, 10).trim());   // String
                        // The type 4 pattern allows digits or spaces in these ten columns. Blank
                        // leaves R4F3 unset; otherwise, for example, "      1500" trims to 1500 as
                        // a Long.
                        String r4f3 = line.substring(10, 20).trim();
                        if (!"".equals(r4f3)) {
                            dline.setR4F3(Long.valueOf(r4f3));
                        }
                        if (content.getLineType4() == null) {
                            content.setLineType4(new ArrayList<D3LineType4>());
                        }
                        content.getLineType4().add(dline);
                    } else if ("5".equals(lineType)) {
                        if (!fileValidator.validateRecord5(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 5.");
                        }

                        // Type 5 holds a 12-column row count and a 16-column sum, digits or
                        // spaces, and a blank value leaves the field unset. saveFile recomputes
                        // both, so these values only reflect the file as read.
                        String r5f2 = line.substring(1, 13).trim();
                        String r5f3 = line.substring(13, 29).trim();
                        
                        if (!"".equals(r5f2)) {
                            content.setR5F2(Long.valueOf(r5f2));
                        }
                        if (!"".equals(r5f3)) {
                            content.setR5F3(Long.valueOf(r5f3));
                        }

                    }
                } // end of if(line>2)
            }
            // A file without rows of a type gives an empty list, as saveFile needs it.
            if (content.getLineType2() == null) {
                content.setLineType2(new ArrayList<D3LineType2>());
            }
            if (content.getLineType3() == null) {
                content.setLineType3(new ArrayList<D3LineType3>());
            }
            if (content.getLineType4() == null) {
                content.setLineType4(new ArrayList<D3LineType4>());
            }
            return content;
        } catch (IOException ex) {
            // I/O errors are logged and reported like a malformed file.
            Logger.getLogger(gr.lannoza.kvs.offline.d3.controller.fileaccess.D3FileUtility.class.getName()).log(Level.SEVERE, null, ex);
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        }
    }

    @Override
    public boolean zipFile(Object dataModel, String pathfilename, String simplefilename) {
        return false;
    }

    /**
     * Builds the whole file as one string of CRLF-terminated lines, encodes it with
     * TEXT_FILE_ENCODING and passes the bytes to the inherited byte-array saveFile. An unsupported
     * encoding returns false instead of throwing.
     */
    @Override
    public boolean saveFile(Object model, String filepath) {
        D3DataModel content = (D3DataModel) model;

        String af = null == content.getR1F4() ? "" : content.getR1F4().toString();
        // τα fields κατά την αποθήκευση συμπληρώνονται με spaces αλλά κατά την ανάγνωση λαμβάνονται μέσω TRIM
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // Fixed text, four spaces, the save date as yyyyMMdd and 133 spaces: 5+4+8+133 = 150, the
        // form REC0_REGEX accepts. The header always carries the current date, never one from the
        // model.
        String strline0 = "0DA01    " + df.format(new Date()) + KvsTextUtils.spaces(133) + "\r\n";

        // Widths 1+4+4+6+18+9+16+10+16+3+5+10+10+34+4 = 150. Numbers are zero-padded on the left
        // and text is space-padded on the right; readFile trims the padding back off.
        String strline1 = "1" + KvsTextUtils.prependZero(content.getR1F2(), 4) + KvsTextUtils.prependZero(content.getR1F3(), 4) +
                KvsTextUtils.appendSpaces(af, 6) + KvsTextUtils.appendSpaces(content.getR1F5(), 18) + KvsTextUtils.appendSpaces(content.getR1F6(), 9) + KvsTextUtils.appendSpaces(content.getR1F7(), 16) + KvsTextUtils.appendSpaces(content.getR1F8(), 10) + KvsTextUtils.appendSpaces(content.getR1F9(), 16) + KvsTextUtils.appendSpaces(content.getR1F10(), 3) + KvsTextUtils.prependZero(content.getR1F11(), 5) + KvsTextUtils.appendSpaces(content.getR1F12(), 10) + KvsTextUtils.appendSpaces(content.getR1F13(), 10) + KvsTextUtils.appendSpaces(content.getR1F14(), 34) + KvsTextUtils.spaces(4) + "\r\n";

        StringBuffer strlines2 = new StringBuffer();
        // Holds the key of the current type 2 row. Type 3 and type 4 rows are attached to it when
        // their R3F2 or R4F2 equals this key.
        String afm = "";
        // Running totals for the type 5 row, built only from rows actually written.
        Long sumR5f3 = 0L;
        Long sumR5f2 = 0L;
        List<D3LineType2> lines2 = content.getLineType2();
        // each type 2 row is followed by its type 3 and type 4 rows
        for (D3LineType2 line2 : lines2) {
            // An empty row is skipped, with no type 3 or 4 rows under it, and is not counted.
            if (line2.isEmptyRow()) {  //elegxos oti den einai adia grammi
                continue;
            }
            afm = line2.getR2F2();
            sumR5f2++;
            // type 2 row
            String strline2 = "2" + KvsTextUtils.appendSpaces(line2.getR2F2(), 9) + KvsTextUtils.appendSpaces(line2.getR2F3(), 30) + KvsTextUtils.appendSpaces(line2.getR2F4(), 20) + KvsTextUtils.appendSpaces(line2.getR2F5(), 10) + KvsTextUtils.appendSpaces(line2.getR2F6(), 16) + KvsTextUtils.appendSpaces(line2.getR2F7(), 3) + KvsTextUtils.prependZero(line2.getR2F8(), 5)
                    + KvsTextUtils.prependZero(line2.getR2F9(), 4) + KvsTextUtils.appendSpaces(line2.getR2F10(), 9) + KvsTextUtils.appendSpaces(line2.getR2F11(), 20) + KvsTextUtils.spaces(23);
            // Widths 1+9+30+20+10+16+3+5+4+9+20+23 = 150; the trailing 23 spaces are what
            // REC2_REGEX demands.
            strlines2.append(strline2 + "\r\n");
            // lines3 (oles oi grammes 3) me R3F2 == afm
            StringBuffer strlines3 = new StringBuffer();
            List<D3LineType3> lines3 = content.getLineType3();
            // Every type 3 row is scanned for each written type 2 row, so a row whose key matches
            // no written type 2 row is not written. If two type 2 rows share a key, the matching
            // rows are written under both.
            for (D3LineType3 line3 : lines3) {
                if (!line3.isEmptyRow() && line3.getR3F2().equals(afm)) {
                    // the flag is written inverted back to the file
                    String r3f4 = "1";
                    // For example, model "0" writes "1", and any other value writes "0", undoing
                    // readFile's inversion.
                    if ("0".equals(line3.getR3F4())) {
                        r3f4 = "1";
                    } else {
                        r3f4 = "0";
                    }

                    // An unset date becomes eight spaces after padding, which readFile reads back
                    // as unset.
                    String r3f11 = "";
                    if (null != line3.getR3F11()) {
                        r3f11 = df.format(line3.getR3F11());
                    }

                    // Widths 1+9+9+1+30+20+10+16+3+5+8+38 = 150.
                    String strline3 = "3" + KvsTextUtils.appendSpaces(line3.getR3F2(), 9) + KvsTextUtils.appendSpaces(line3.getR3F3(), 9)
                            + r3f4
                            + KvsTextUtils.appendSpaces(line3.getR3F5(), 30) + KvsTextUtils.appendSpaces(line3.getR3F6(), 20) + KvsTextUtils.appendSpaces(line3.getR3F7(), 10) + KvsTextUtils.appendSpaces(line3.getR3F8(), 16)
                            + KvsTextUtils.appendSpaces(line3.getR3F9(), 3) + KvsTextUtils.prependZero(line3.getR3F10(), 5) + KvsTextUtils.appendSpaces(r3f11, 8) + KvsTextUtils.appendSpaces(line3.getR3F12(), 38);
                    strlines3.append(strline3 + "\r\n");
                }
            } //end of lines3

            // type 4 rows me R4F2 == afm
            StringBuffer strlines4 = new StringBuffer();
            List<D3LineType4> lines4 = content.getLineType4();
            for (D3LineType4 line4 : lines4) {
                if (!line4.isEmptyRow() && line4.getR4F2().equals(afm)) {
                    // Only written type 4 rows add to the sum; for example, counts 1500 and 250
                    // under one key add 1750.
                    sumR5f3 = sumR5f3 + line4.getR4F3();

                    // Widths 1+9+10+130 = 150, with the count zero-padded to ten digits.
                    String strline4 = "4" + KvsTextUtils.appendSpaces(line4.getR4F2().toString(), 9) + KvsTextUtils.prependZero(line4.getR4F3(), 10) + KvsTextUtils.spaces(130);
                    strlines4.append(strline4 + "\r\n");
                }
            } //end of lines4

            // Each group is laid out as the type 2 line, then its type 3 lines, then its type 4
            // lines.
            strlines2.append(strlines3.append(strlines4));
        } // end of lines2

        // sizing of type5
        // R5F2 counts the type 2 rows written, empty rows left out. R5F3 sums R4F3 over the
        // type 4 rows actually written. Saving overwrites the totals held in the model.
        content.setR5F2(sumR5f2);
        content.setR5F3(sumR5f3);

        // type 5 row with the totals
        String strline5 = "5" + KvsTextUtils.prependZero(sumR5f2, 12) + KvsTextUtils.prependZero(sumR5f3, 16) + KvsTextUtils.spaces(121) + "\r\n";

        // Output order is type 0, type 1, then the groups and the totals row. The totals row
        // measures 1+12+16+121 = 150; for example, two groups summing to 1750 give 000000000002
        // and 0000000000001750.
        StringBuffer lineAll = new StringBuffer();
        lineAll.append(strline0).append(strline1);
        // When no type 2 row was written, the totals row is left out too. The file then holds only
        // the two header lines, which readFile accepts since nothing follows them.
        if (strlines2.length() > 0) {
            lineAll.append(strlines2.append(strline5));
        }
        byte[] file;
        try {
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return false;
        }
        return saveFile(file, filepath);
    }

}
