package gr.lannoza.kvs.offline.d10.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.exceptions.KvsDocumentCannotBeCreatedException;
import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;
import gr.lannoza.infrastructure.kvs.io.KvsFileUtility;
import gr.lannoza.kvs.commons.KvsTextUtils;
import gr.lannoza.kvs.offline.d10.model.D10DataModel;
import gr.lannoza.kvs.offline.d10.model.D10LineType2;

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
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class D10FileUtility extends KvsFileUtility {

    @Override
    public boolean saveFile(Object content, String fileName) {
        D10DataModel model = (D10DataModel) content;

        // One formatter serves both the header date and each line's date field.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // The 9 fixed characters, 8 date digits and 163 spaces make the 180 characters the reader
        // demands.
        String strline0 = "0ATH     " + df.format(new java.util.Date()) + KvsTextUtils.spaces(163) + "\r\n";

        // Field widths 1+4+9+18+16+10+16+3+5+10+10+34+5+16+23 add up to 180. Each start offset is
        // the one readFile passes to substring, for example R1F13 at 136 to 141. R1F2, R1F13 and
        // R1F14 go through prependZero, the other fields through appendSpaces.
        String strline1 = "1"
                + KvsTextUtils.prependZero(model.getR1F2(), 4)
                + KvsTextUtils.appendSpaces(model.getR1F3(), 9)
                + KvsTextUtils.appendSpaces(model.getR1F4(), 18)
                + KvsTextUtils.appendSpaces(model.getR1F5(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F6(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F7(), 16)
                + KvsTextUtils.appendSpaces(model.getR1F8(), 3)
                + KvsTextUtils.appendSpaces(model.getR1F9(), 5)
                + KvsTextUtils.appendSpaces(model.getR1F10(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F11(), 10)
                + KvsTextUtils.appendSpaces(model.getR1F12(), 34)
                + KvsTextUtils.prependZero(model.getR1F13(), 5)
                + KvsTextUtils.prependZero(model.getR1F14().toString(), 16)
                + KvsTextUtils.spaces(23)
                + "\r\n";

        // i counts only non-empty lines, and it numbers any line whose R2F2 is still null by its
        // position among the written lines.
        int i = 0;
        StringBuffer strlines2 = new StringBuffer();
        List<D10LineType2> lines2 = model.getLineType2();
        for (D10LineType2 line2 : lines2) {
            if (!line2.isEmptyRow()) {
                i++;
                if (line2.getR2F2() == null) {
                    line2.setR2F2(i);
                }
                // A missing date becomes an empty string padded to its 8-character slot.
                String r2f10 = "";
                if (line2.getR2F10() != null) {
                    r2f10 = df.format(line2.getR2F10());
                }
                // An empty or null R2F11 is written as "0".
                String r2f11 = "0";
                if (!"".equals(line2.getR2F11()) && null != line2.getR2F11()) {
                    r2f11 = line2.getR2F11();
                }

                // Widths 1+5+4+5+60+10+1+1+1+8+1+11+72 total 180, matching REC2_REGEX and
                // readFile's offsets. The three 1-wide fields must hold single digits for the
                // reader to accept the line.
                String strline2 = "2"
                        + KvsTextUtils.prependZero(line2.getR2F2().toString(), 5)
                        + KvsTextUtils.appendSpaces(line2.getR2F3(), 4)
                        + KvsTextUtils.prependZero(line2.getR2F4(), 5)
                        + KvsTextUtils.appendSpaces(line2.getR2F5(), 60)
                        + KvsTextUtils.appendSpaces(line2.getR2F6(), 10)
                        + KvsTextUtils.prependZero(line2.getR2F7(), 1)
                        + KvsTextUtils.prependZero(line2.getR2F8(), 1)
                        + KvsTextUtils.prependZero(line2.getR2F9(), 1)
                        + KvsTextUtils.appendSpaces(r2f10, 8)
                        + KvsTextUtils.appendSpaces(r2f11, 1)
                        + KvsTextUtils.appendSpaces(line2.getR2F12(), 11)
                        + KvsTextUtils.spaces(72);
                strlines2.append(strline2).append("\r\n");
            }
        }
        //create the fixed length file
        StringBuffer lineAll = new StringBuffer();

        // The two header lines always come first, even when no type-2 line is written.
        lineAll.append(strline0).append(strline1);

        if (strlines2.length() > 0) {
            lineAll.append(strlines2);
        }
        byte[] file;
        try {
            // An unsupported encoding name ends the save with false before anything is written.
            file = lineAll.toString().getBytes(TEXT_FILE_ENCODING);
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        // The base class writes the bytes and reports the result.
        return super.saveFile(file, fileName);
    }

    @Override
    public D10DataModel readFile(File fl) throws KvsDocumentCannotBeCreatedException {
        // The validator supplies both the encoding detection and the line patterns, and each
        // pattern must match the whole line.
        AbstractKvsFileValidator fileValidator = new D10FileValidator();
        D10DataModel content = new D10DataModel();
        int lineNo;
        String currentLineType;
        BufferedReader reader = null;

        try {
            byte[] byteArray = this.getByteArray(fl);
            // The encoding is chosen from the raw bytes before any line is decoded.
            String encoding = fileValidator.getFileEncoding(byteArray);
            reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(byteArray), encoding));
            String line = "";
            currentLineType = null;
            lineNo = 0;

            while ((line = reader.readLine()) != null) {
                lineNo++;

                // Length is checked first on every line, which keeps the fixed substring offsets
                // below within bounds; an empty or short line fails here.
                if (!fileValidator.validateLineLength(line)) {
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Το μήκος της γραμμής " + lineNo + " είναι " + line.length() + ". Το μήκος μιας έγκυρης γραμμής πρέπει να είναι 180.");
                }
                //Validate record 0
                if (lineNo == 1 && !fileValidator.validateRecord0(line)) {
                    // The header's date is only checked by the pattern and is never stored in the
                    // model.
                    closeReader(reader);
                    throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 0.");
                }

                //Read record 1
                if (lineNo == 2) {
                    if (!fileValidator.validateRecord1(line)) {
                        closeReader(reader);
                        throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 1.");
                    }
                    // The record-1 pattern requires four digits here, so this parse receives only
                    // digits.
                    content.setR1F2(Integer.valueOf(line.substring(1, 5).trim()));
                    content.setR1F3(line.substring(5, 14).trim());
                    content.setR1F4(line.substring(14, 32).trim());
                    content.setR1F5(line.substring(32, 48).trim());
                    content.setR1F6(line.substring(48, 58).trim());
                    content.setR1F7(line.substring(58, 74).trim());
                    content.setR1F8(line.substring(74, 77).trim());

                    content.setR1F9(line.substring(77, 82).trim());
                    content.setR1F10(line.substring(82, 92).trim());

                    content.setR1F11(line.substring(92, 102).trim());

                    content.setR1F12(line.substring(102, 136).trim());

                    // The pattern allows digits or spaces in this 5-character slot, and an
                    // all-blank slot becomes 0.
                    String val = line.substring(136, 141).trim();
                    Integer num = 0;
                    if (!"".equals(val)) {
                        num = new Integer(val);

                    }
                    content.setR1F13(num);

                    BigDecimal bg = BigDecimal.ZERO;
                    // An all-blank slot gives zero; otherwise the trimmed text is parsed, for
                    // example twelve spaces followed by 1250 yields 1250.
                    val = line.substring(141, 157).trim();
                    if (!"".equals(val)) {
                        bg = new BigDecimal(val);
                    }

                    content.setR1F14(bg);

                }

                // Together these checks accept only type 2 for every line from the third on: the
                // first must be 2, and after a 2 the next must be 2 again.
                if (lineNo > 2) { //read multiple lines
                    String lineType = line.substring(0, 1);
                    if (null == currentLineType) {
                        if (!"2".equals(lineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2.");
                        }
                    } else if ("2".equals(currentLineType)) {
                        if (!"2".equals(lineType)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " είναι γραμμή τύπος " + lineType + " και πρέπει να είναι 2 ή 3.");
                        }
                    }
                    currentLineType = lineType;

                    if ("2".equals(currentLineType)) {
                        // Only once the type is known is the full type-2 pattern applied.
                        if (!fileValidator.validateRecord2(line)) {
                            closeReader(reader);
                            throw new KvsDocumentCannotBeCreatedException("Γραμμή # " + lineNo + " δεν είναι μια έγκυρη γραμμή τύπου 2.");
                        }

                        D10LineType2 dline = new D10LineType2();

                        // The offsets mirror saveFile: number at 1-6, R2F3 at 6-10, R2F4 at 10-15,
                        // text at 15-75 and so on up to R2F12 at 97-108. The 72 trailing spaces
                        // are not read.
                        dline.setR2F2(Integer.valueOf(KvsTextUtils.getNumberSafeString(line.substring(1, 6))));
                        dline.setR2F3(line.substring(6, 10).trim());
                        dline.setR2F4(new Integer(KvsTextUtils.getNumberSafeString(line.substring(10, 15).trim())));
                        dline.setR2F5(line.substring(15, 75).trim());
                        dline.setR2F6(line.substring(75, 85).trim());
                        dline.setR2F7(line.substring(85, 86).trim());
                        dline.setR2F8(line.substring(86, 87).trim());
                        dline.setR2F9(line.substring(87, 88).trim());

                        // A blank date slot leaves R2F10 null. An unparseable one is printed and
                        // also left null, and the file is still accepted.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String val = line.substring(88, 96).trim();
                        java.util.Date dt = null;
                        try {
                            if (val != null && !val.equals("")) {
                                dt = sdf.parse(val);
                            }
                        } catch (ParseException p) {
                            p.printStackTrace();
                        }
                        dline.setR2F10(dt);
                        dline.setR2F11(line.substring(96, 97).trim());
                        dline.setR2F12(line.substring(97, 108).trim());

                        // The list is created lazily; a file with no type-2 lines gets an empty
                        // one below.
                        if (content.getLineType2() == null) {
                            content.setLineType2(new ArrayList<D10LineType2>());
                        }
                        content.getLineType2().add(dline);

                    }
                }
            } //end multiple lines
            // Callers always get a list, even for a file with only the two header lines.
            if (content.getLineType2() == null) {
                content.setLineType2(new ArrayList<D10LineType2>());
            }
        } catch (IOException ex) {
            // Read failures are logged and rethrown as the document exception, so callers handle a
            // single failure type.
            Logger.getLogger(D10FileUtility.class.getName()).log(Level.SEVERE, null, ex);
            throw new KvsDocumentCannotBeCreatedException(ex.getLocalizedMessage());
        } 

        return content;
    }

    @Override
    public boolean zipFile(Object dataModel, String pathfileName, String simplefilename) {
        // No zip output is produced, and the method always reports false.
        return false;
    }
}
