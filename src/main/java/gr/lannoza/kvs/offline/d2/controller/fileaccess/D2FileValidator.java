/*
 * Checks fixed-width 150-character text records of six kinds, told apart by their first character
 * '0' to '5', and explains why one fails. Each validateRecordN call matches a whole record against
 * one layout regex built from fixed-width pieces, validateLineLength checks only the length, and
 * getValueFromLine cuts one field out by offsets. The identifyDetailedErrorN methods repeat the
 * same layouts as nested substring checks in field order, so the first field that fails picks a
 * Greek message naming its positions. The regex fields are the only state; they are set at
 * construction and not reassigned anywhere in the class.
 */
package gr.lannoza.kvs.offline.d2.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

/**
 * Implements the abstract validator's per-record hooks for this layout. Each regex below adds up
 * to exactly 150 characters, which is also the length that validateLineLength accepts apart from
 * its single special case.
 */
public class D2FileValidator extends AbstractKvsFileValidator {

    /**
     * Header record: '0', then the eight-character pattern IL01.PIS, eight digits and 133
     * whitespace characters, so 1 + 8 + 8 + 133 = 150. \p{javaWhitespace} accepts any character
     * that Character.isWhitespace accepts, such as a tab, not only the space.
     */
    private String REC0_REGEX = "0IL01.PIS\\d{8}\\p{javaWhitespace}{133}";

    /**
     * The pieces of record 1 start at offsets 0, 1, 5, 9, 15, 33, 42, 58, 68, 84, 87, 92, 102, 112
     * and 146 and end at 150; these are the same bounds identifyDetailedError1 cuts with
     * substring. Each .{n} piece accepts any n characters except line terminators, because the dot
     * does not match those by default.
     */
    private String REC1_REGEX = "1\\d{4}"
            + "\\d{4}"
            + ".{6}"
            + ".{18}"
            + ".{9}"
            + ".{16}"
            + ".{10}"
            + ".{16}"
            + ".{3}"
            + ".{5}"
            + ".{10}"
            + ".{10}"
            + ".{34}"
            + ".{4}";

    /**
     * [0-9[ ]] is a union class that accepts a digit or a space, so numeric fields may be space
     * padded; for example '   42' fills the five positions after '2'. Offsets run 0, 1, 6, 15, 42,
     * 57, 58, 68, 84, 87, 92, 99, 115 and 150. Position 57 must be 0 or 1, and the last 35
     * characters must be whitespace.
     */
    private String REC2_REGEX
            = "2[0-9[ ]]{5}"
            + ".{9}"
            + ".{27}"
            + ".{15}"
            + "[01]"
            + ".{10}"
            + ".{16}"
            + ".{3}"
            + ".{5}"
            + "[0-9[ ]]{7}"
            + "[0-9[ ]]{16}\\p{javaWhitespace}{35}";

    /**
     * '3', one whitespace at offset 1, a 16-character digit-or-space field at 2-17, one whitespace
     * at 18, three more 16-character fields starting at 19, 35 and 51, then 83 whitespace
     * characters from 67, totalling 150.
     */
    private String REC3_REGEX
            = "3\\p{javaWhitespace}{1}"
            + "[0-9[ ]]{16}"
            + "\\p{javaWhitespace}{1}"
            + "[0-9[ ]]{16}"
            + "[0-9[ ]]{16}"
            + "[0-9[ ]]{16}\\p{javaWhitespace}{83}";

    /**
     * Uses the same widths and offsets as REC2_REGEX and differs only in the leading '4'. The two
     * layouts, and the identifyDetailedError2 and identifyDetailedError4 walks, stay
     * field-for-field identical only while they are edited together.
     */
    private String REC4_REGEX
            = "4[0-9[ ]]{5}"
            + ".{9}"
            + ".{27}"
            + ".{15}"
            + "[01]"
            + ".{10}"
            + ".{16}"
            + ".{3}"
            + ".{5}"
            + "[0-9[ ]]{7}"
            + "[0-9[ ]]{16}\\p{javaWhitespace}{35}";

    /**
     * '5' is followed by 18 whitespace characters covering offsets 1-18, where REC3_REGEX has a
     * whitespace, a 16-character field and another whitespace. After that come the same three
     * 16-character fields and the 83-character whitespace tail.
     */
    private String REC5_REGEX = "5\\p{javaWhitespace}{18}"
            + "[0-9[ ]]{16}"
            + "[0-9[ ]]{16}"
            + "[0-9[ ]]{16}\\p{javaWhitespace}{83}";

    @Override
    public boolean validateRecord0(String record)
    {
        // String.matches anchors the pattern to the whole record, so a header with one extra
        // trailing space (151 characters) fails. A null record throws NullPointerException instead
        // of returning false.
        if(record.matches(REC0_REGEX))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord1(String record)
    {
        // A 149-character record fails even when every field looks right, because the pattern has
        // no optional part and must consume exactly 150 characters.
        if(record.matches(REC1_REGEX))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord2(String record)
    {
        // A record with a letter among the five positions after '2' fails here;
        // identifyDetailedError2 reports that case with its message for positions 1-6.
        if(record.matches(REC2_REGEX))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord5(String record)
    {
        // Each of the 18 positions after '5' must be whitespace; a digit in any of them makes the
        // whole record fail.
        if(record.matches(REC5_REGEX))
        {
            return true;
        }
        return false;
    }

    /**
     * begin and end are zero-based with end exclusive, as in String.substring. The result is null
     * when end is past the line's length. For example, with a 150-character line, (146, 150)
     * returns the last 4 characters, while (112, 146) returns the 34 characters at offsets 112-145.
     */
    @Override
    public String getValueFromLine(int begin, int end, String line)
    {
        // Only end is checked against the length, so a negative begin or a begin greater than end
        // still makes substring throw StringIndexOutOfBoundsException. An end equal to the length
        // is allowed because end is exclusive.
        if(line.length() >= end)
        {
            return line.substring(begin, end);
        }
        return null;
    }

    @Override
    public boolean validateLineLength(String record)
    {
        // Any 150-character string passes whatever it contains; checking the field contents is
        // left to the validateRecord methods.
        if(record.length() == 150)
        {
            return true;
        }
        // Otherwise the record is accepted only when the inherited asHex of its bytes equals "1a".
        // getBytes uses the platform default charset, so the bytes examined depend on that
        // charset.
        if(asHex(record.getBytes()).equalsIgnoreCase("1a"))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord3(String record)
    {
        // Position 1 and position 18 must each be one whitespace character, so a sixteen-digit
        // amount that spills into either separator makes the record fail.
        if(record.matches(REC3_REGEX))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean validateRecord4(String record)
    {
        // Matches the same layout as validateRecord2, except that the record must begin with '4'.
        if(record.matches(REC4_REGEX))
        {
            return true;
        }
        return false;
    }

    /**
     * Walks the header fields in order and returns the message for the first one that fails. Each
     * reassignment of ret sits in an else branch after which no further substring runs. So when a
     * record is too short for some substring, or is null, the exception is thrown before ret
     * changes and the catch returns the generic message.
     */
    public String identifyDetailedError0(String record)
    {
        // This generic "line does not fit the layout" message is the default result. It is also
        // what comes back when every check passes, because the innermost branch leaves ret
        // unchanged.
        String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";

        try
        {
            // equalsIgnoreCase on a digit behaves like plain equals, because digits have no case.
            if(record.substring(0, 1).equalsIgnoreCase("0"))
            {
                // Compared as a literal string without regard to case, so 'il01.pis' in these
                // positions is accepted here.
                if(record.substring(1, 9).equalsIgnoreCase("IL01.PIS"))
                {
                    if(record.substring(9, 17).matches("\\d{8}"))
                    {
                        // substring(17, 150) needs at least 150 characters. A shorter record
                        // throws here and falls to the catch, while characters past offset 150 are
                        // never examined.
                        if(record.substring(17, 150).matches("\\p{javaWhitespace}{133}"))
                        {

                        }
                        else
                        {
                            ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 17-150";
                        }
                    }
                    else
                    {
                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 9-17(Ημερομηνία Δημιουργίας Αρχείου)";
                    }
                }
                else
                {
                    ret = "Παρακαλώ ελέγξτε τον τύπο του Εντύπου (Δεν ανιχνεύτηκε IL01.PIS στις θέσεις 2-9)";
                }
            }
            else
            {
                ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 0";
            }
        }
        catch(Exception ex)
        {

        }

        return ret;
    }

    /**
     * Checks the record 1 fields at the offsets listed on REC1_REGEX, outermost first. For
     * example, a record starting '12A45' fails the four-digit check on substring(1, 5) and gets
     * the message for positions 1-5 without any later field being looked at.
     */
    public String identifyDetailedError1(String record)
    {
        String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";

        try
        {
            if(record.substring(0, 1).equalsIgnoreCase("1"))
            {
                if(record.substring(1, 5).matches("\\d{4}"))
                {
                    if(record.substring(5, 9).matches("\\d{4}"))
                    {
                        if(record.substring(9, 15).matches("\\d{6}"))
                        {
                            // .{n} applied to a substring that is already n characters long fails
                            // only if it holds a line terminator such as '\n'. For a short record,
                            // it is the substring call, not the match, that stops the walk.
                            if(record.substring(15, 33).matches(".{18}"))
                            {
                                if(record.substring(33, 42).matches(".{9}"))
                                {
                                    if(record.substring(42, 58).matches(".{16}"))
                                    {
                                        if(record.substring(58, 68).matches(".{10}"))
                                        {
                                            if(record.substring(68, 84).matches(".{16}"))
                                            {
                                                if(record.substring(84, 87).matches(".{3}"))
                                                {
                                                    if(record.substring(87, 92).matches("\\d{5}"))
                                                    {
                                                        // Take a 100-character record that is valid up to
                                                        // offset 92: substring(92, 102) throws because 102
                                                        // exceeds the length, and the caught exception
                                                        // yields the generic message rather than a field
                                                        // message.
                                                        if(record.substring(92, 102).matches(".{10}"))
                                                        {
                                                            if(record.substring(102, 112).matches(".{10}"))
                                                            {
                                                                if(record.substring(112, 146).matches(".{34}"))
                                                                {
                                                                    // The last field ends at offset 150, and anything
                                                                    // beyond it is not examined by this walk, whereas
                                                                    // validateRecord1 needs exactly 150 characters.
                                                                    if(record.substring(146, 150).matches(".{4}"))
                                                                    {

                                                                    }
                                                                    else
                                                                    {
                                                                        ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 146-150(Είδος εγκατάστασης/προέλευση αρχείου)";
                                                                    }

                                                                }
                                                                else
                                                                {
                                                                    ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 112-146(Έτος που αφορούν τα στοιχεία)";
                                                                }
                                                            }
                                                            else
                                                            {
                                                                ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 102-112(Fax δηλούντος)";
                                                            }
                                                        }
                                                        else
                                                        {
                                                            ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 92-102(Τηλέφωνο δηλούντος)";
                                                        }
                                                    }
                                                    else
                                                    {
                                                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 87-92(Ταχ. Κώδικας)";
                                                    }
                                                }
                                                else
                                                {
                                                    ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 84-87(Διεύθυνση - Αριθμός)";
                                                }
                                            }
                                            else
                                            {
                                                ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 68-84(Διεύθυνση - Οδός)";
                                            }
                                        }
                                        else
                                        {
                                            ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 58-68(Διεύθυνση - Πόλη)";
                                        }
                                    }
                                    else
                                    {
                                        ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 42-58(Αντικείμενο Εργασιών)";
                                    }
                                }
                                else
                                {
                                    ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 33-42(ΑΦΜ δηλούντος)";
                                }
                            }
                            else
                            {
                                ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 15-33(Επωνυμία Επιχείρησης Δηλούντος)";
                            }
                        }
                        else
                        {
                            ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 9-15(Αρ. Φακέλου για Α.Ε.)";
                        }
                    }
                    else
                    {
                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 5-9(Κωδικός ΔΟΥ)";
                    }
                }
                else
                {
                    ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 1-5(Έτος που αφορούν τα στοιχεία)";
                }

            }
            else
            {
                ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 1";
            }
        }
        catch(Exception ex)
        {

        }

        return ret;
    }

    /**
     * Same walk for record 2, using the offsets listed on REC2_REGEX. Numeric fields here accept
     * digits or spaces, so right-aligned, space-padded values pass.
     */
    public String identifyDetailedError2(String record)
    {

        String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";

        try
        {
            if(record.substring(0, 1).equalsIgnoreCase("2"))
            {
                // The five-character group after '2' accepts digits and spaces in any mix, so '1 2
                // 3' passes as well as '  123'.
                if(record.substring(1, 6).matches("[0-9[ ]]{5}"))
                {
                    if(record.substring(6, 15).matches("[0-9[ ]]{9}"))
                    {
                        if(record.substring(15, 42).matches(".{27}"))
                        {
                            if(record.substring(42, 57).matches(".{15}"))
                            {
                                // This single character must be exactly '0' or '1'; for example, a
                                // '2' or a space at offset 57 stops the walk with the 0-or-1
                                // message.
                                if(record.substring(57, 58).matches("[01]"))
                                {
                                    if(record.substring(58, 68).matches(".{10}"))
                                    {
                                        if(record.substring(68, 84).matches(".{16}"))
                                        {
                                            if(record.substring(84, 87).matches(".{3}"))
                                            {
                                                if(record.substring(87, 92).matches(".{5}"))
                                                {
                                                    if(record.substring(92, 99).matches("[0-9[ ]]{7}"))
                                                    {
                                                        if(record.substring(99, 115).matches("[0-9[ ]]{16}"))
                                                        {
                                                            // The tail from 115 to 150 must be whitespace
                                                            // throughout, 35 characters. A tab passes, because
                                                            // \p{javaWhitespace} follows Character.isWhitespace.
                                                            if(record.substring(115, 150).matches("\\p{javaWhitespace}{35}"))
                                                            {

                                                            }
                                                            else
                                                            {
                                                                ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 115-150";
                                                            }
                                                        }
                                                        else
                                                        {
                                                            ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 99-115(Καθαρή Αξία Τιμολογιών Πελάτη)";
                                                        }
                                                    }
                                                    else
                                                    {
                                                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 93-99(Πλήθος Τιμολογιών Πελάτη)";
                                                    }
                                                }
                                                else
                                                {
                                                    ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 87-92(Ταχ. Κώδικας Πελάτη)";
                                                }
                                            }
                                            else
                                            {
                                                ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 84-87(Διεύθυνση - Αριθμός Πελάτη)";
                                            }
                                        }
                                        else
                                        {
                                            ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 68-84(Διεύθυνση - Οδός Πελάτη)";
                                        }
                                    }
                                    else
                                    {
                                        ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 58-68(Διεύθυνση - Πόλη Πελάτη)";
                                    }
                                }
                                else
                                {
                                    ret = "Η συγκεκριμένη γραμμή απαιτεί 0 ή 1 στις θέσεις 57-58(Υπόχρεος Υποβολής)";
                                }
                            }
                            else
                            {
                                ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 42-57(Επάγγελμα Πελάτη)";
                            }
                        }
                        else
                        {
                            ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 15-42(Επωνυμία Πελάτη)";
                        }
                    }
                    else
                    {
                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 6-15(ΑΦΜ Πελάτη)";
                    }
                }
                else
                {
                    ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 1-6(A/A)";
                }
            }
            else
            {
                ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 2";
            }
        }
        catch(Exception ex)
        {

        }

        return ret;

    }

    /**
     * Record 3 walk: a whitespace separator at offsets 1 and 18 on either side of the first
     * 16-character field, three more 16-character fields from 19, then the whitespace tail from 67
     * to 150.
     */
    public String identifyDetailedError3(String record)
    {

        String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";

        try
        {
            if(record.substring(0, 1).equalsIgnoreCase("3"))
            {
                // \p{javaWhitespace}{1} on a one-character substring passes for a space, and also
                // for a tab or a newline character.
                if(record.substring(1, 2).matches("\\p{javaWhitespace}{1}"))
                {
                    if(record.substring(2, 18).matches("[0-9[ ]]{16}"))
                    {
                        if(record.substring(18, 19).matches("\\p{javaWhitespace}{1}"))
                        {
                            if(record.substring(19, 35).matches("[0-9[ ]]{16}"))
                            {
                                if(record.substring(35, 51).matches("[0-9[ ]]{16}"))
                                {
                                    if(record.substring(51, 67).matches("[0-9[ ]]{16}"))
                                    {
                                        // 83 = 150 - 67, so the tail check is the last substring,
                                        // and a record that passes it returns the generic default
                                        // unchanged.
                                        if(record.substring(67, 150).matches("\\p{javaWhitespace}{83}"))
                                        {

                                        }
                                        else
                                        {
                                            ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 67-150";
                                        }

                                    }
                                    else
                                    {
                                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 51-67(Γενικό σύνολο αξίας πωλήσεων)";
                                    }
                                }
                                else
                                {
                                    ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 35-51(Σύνολο πλήθους φορολογικών στοιχείων πελατών)";
                                }
                            }
                            else
                            {
                                ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 19-35(Σύνολο Αξίας Συναλλαγών για τις οποίες δεν υπάρχει υποχρέωση υποβολής στις αναλυτικές γραμμές)";
                            }
                        }
                        else
                        {
                            ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 18-19";
                        }
                    }
                    else
                    {
                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 2-18(Σύνολο Αξίας Λιανικών Πωλήσεων)";
                    }
                }
                else
                {
                    ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 1-2";
                }
            }
            else
            {
                ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 3";
            }
        }
        catch(Exception ex)
        {

        }

        return ret;

    }

    /**
     * Field for field this is the same walk as identifyDetailedError2, with '4' as the required
     * first character and messages naming the supplier fields.
     */
    public String identifyDetailedError4(String record)
    {

        String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";

        try
        {
            if(record.substring(0, 1).equalsIgnoreCase("4"))
            {
                if(record.substring(1, 6).matches("[0-9[ ]]{5}"))
                {
                    if(record.substring(6, 15).matches("[0-9[ ]]{9}"))
                    {
                        if(record.substring(15, 42).matches(".{27}"))
                        {
                            if(record.substring(42, 57).matches(".{15}"))
                            {
                                if(record.substring(57, 58).matches("[01]"))
                                {
                                    if(record.substring(58, 68).matches(".{10}"))
                                    {
                                        if(record.substring(68, 84).matches(".{16}"))
                                        {
                                            if(record.substring(84, 87).matches(".{3}"))
                                            {
                                                if(record.substring(87, 92).matches(".{5}"))
                                                {
                                                    // Seven digit-or-space characters at offsets 92-98
                                                    // are followed by sixteen at 99-114, the same split
                                                    // as in REC4_REGEX.
                                                    if(record.substring(92, 99).matches("[0-9[ ]]{7}"))
                                                    {
                                                        if(record.substring(99, 115).matches("[0-9[ ]]{16}"))
                                                        {
                                                            if(record.substring(115, 150).matches("\\p{javaWhitespace}{35}"))
                                                            {

                                                            }
                                                            else
                                                            {
                                                                ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 115-150";
                                                            }
                                                        }
                                                        else
                                                        {
                                                            ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 99-115(Καθαρή Αξία Τιμολογιών Προμηθευτή)";
                                                        }
                                                    }
                                                    else
                                                    {
                                                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 93-99(Πλήθος Τιμολογιών Προμηθευτή)";
                                                    }
                                                }
                                                else
                                                {
                                                    ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 87-92(Ταχ. Κώδικας Προμηθευτή)";
                                                }
                                            }
                                            else
                                            {
                                                ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 84-87(Διεύθυνση - Αριθμός Προμηθευτή)";
                                            }
                                        }
                                        else
                                        {
                                            ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 68-84(Διεύθυνση - Οδός Προμηθευτή)";
                                        }
                                    }
                                    else
                                    {
                                        ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 58-68(Διεύθυνση - Πόλη Προμηθευτή)";
                                    }
                                }
                                else
                                {
                                    ret = "Η συγκεκριμένη γραμμή απαιτεί 0 ή 1 στις θέσεις 57-58(Υπόχρεος Υποβολής)";
                                }
                            }
                            else
                            {
                                ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 42-57(Επάγγελμα Προμηθευτή)";
                            }
                        }
                        else
                        {
                            ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 15-42(Επωνυμία Προμηθευτή)";
                        }
                    }
                    else
                    {
                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 6-15(ΑΦΜ Πελάτη)";
                    }
                }
                else
                {
                    ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 1-6(A/A)";
                }
            }
            else
            {
                ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 4";
            }
        }
        catch(Exception ex)
        {

        }

        return ret;

    }

    /**
     * Record 5 walk: offsets 1-18 form one block of 18 whitespace characters, followed by the
     * three 16-character fields at 19, 35 and 51 and the whitespace tail.
     */
    public String identifyDetailedError5(String record)
    {

        String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";

        try
        {
            if(record.substring(0, 1).equalsIgnoreCase("5"))
            {
                // One substring covers what record 3 splits into separator, field and separator,
                // so a digit anywhere in offsets 1-18 yields the single 1-19 message.
                if(record.substring(1, 19).matches("\\p{javaWhitespace}{18}"))
                {
                    if(record.substring(19, 35).matches("[0-9[ ]]{16}"))
                    {
                        if(record.substring(35, 51).matches("[0-9[ ]]{16}"))
                        {
                            if(record.substring(51, 67).matches("[0-9[ ]]{16}"))
                            {
                                if(record.substring(67, 150).matches("\\p{javaWhitespace}{83}"))
                                {

                                }
                                else
                                {
                                    ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 67-150";
                                }

                            }
                            else
                            {
                                ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 51-67(Γενικό σύνολο αξίας)";
                            }
                        }
                        else
                        {
                            ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 35-51(Σύνολο πλήθους φορολογικών στοιχείων προμηθευτή)";
                        }
                    }
                    else
                    {
                        ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 19-35(Σύνολο Αξίας Συναλλαγών για τις οποίες δεν υπάρχει υποχρέωση υποβολής στις αναλυτικές γραμμές)";
                    }
                }
                else
                {
                    ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 1-19";
                }
            }
            else
            {
                ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 5";
            }
        }
        catch(Exception ex)
        {

        }

        // As in the other walks, an exception from a short or null record leaves ret at the
        // generic message.
        return ret;

    }

}
