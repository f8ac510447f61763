/*
 * Checks the 150-character fixed-width lines of a D1 file, where the leading digit 0 to 5 gives
 * the record type. The validateRecordN methods give a yes/no answer by matching the whole line
 * against one regex per type. The identifyDetailedErrorN methods walk the same layout field by
 * field and return a Greek message for the first field that fails. validateLineLength is a
 * separate check on the line's size, and getValueFromLine cuts a field out by index. A line that
 * passes every step of a detailed check gets the generic opening message back, so those methods
 * only add information for lines that have already failed.
 */
package gr.lannoza.kvs.offline.d1.controller.fileaccess;

import gr.lannoza.infrastructure.kvs.io.AbstractKvsFileValidator;

/**
 * Validator for the fixed-width records of the D1 form file.
 * 
 */
public class D1FileValidator extends AbstractKvsFileValidator{
	/**
	 * Header record: '0', 'IL01', four whitespace characters, eight digits, then 133 whitespace
	 * characters, so 1+4+4+8+133 = 150. \p{javaWhitespace} accepts tabs and other Java whitespace
	 * as well as the plain space.
	 */
	private String REC0_REGEX = "0IL01\\p{javaWhitespace}{4}\\d{8}\\p{javaWhitespace}{133}";
	/**
	 * The widths sum to 150, with field boundaries at 1, 5, 9, 15, 33, 42, 58, 68, 84, 87, 92,
	 * 102, 112 and 146. Only the two four-wide fields after the '1' must be digits. '.' accepts
	 * any character except a line terminator.
	 */
	private String REC1_REGEX = "1\\d{4}\\d{4}.{6}.{18}.{9}.{16}.{10}.{16}.{3}.{5}.{10}.{10}.{34}.{4}";
	/**
	 * Inside a Java character class, [0-9[ ]] is the union of digits and the space, so numeric
	 * fields may be space-padded: '00042' and '   42' both pass. Boundaries fall at 1, 6, 15, 42,
	 * 57, 58, 68, 84, 87, 92, 99 and 115, with the [01] flag at index 57 and 35 whitespace
	 * characters that bring the line to 150.
	 */
	private String REC2_REGEX = "2[0-9[ ]]{5}.{9}.{27}.{15}[01].{10}.{16}.{3}.{5}[0-9[ ]]{7}[0-9[ ]]{16}\\p{javaWhitespace}{35}";
	/**
	 * Totals record: whitespace at indices 1 and 18, four 16-wide digit-or-space amounts spanning
	 * 2-18, 19-35, 35-51 and 51-67, then 83 whitespace characters up to index 150.
	 */
	private String REC3_REGEX = "3\\p{javaWhitespace}{1}[0-9[ ]]{16}\\p{javaWhitespace}{1}[0-9[ ]]{16}[0-9[ ]]{16}[0-9[ ]]{16}\\p{javaWhitespace}{83}";
	/**
	 * Identical to REC2_REGEX apart from the leading '4', so records 2 and 4 share every field
	 * position.
	 */
	private String REC4_REGEX = "4[0-9[ ]]{5}.{9}.{27}.{15}[01].{10}.{16}.{3}.{5}[0-9[ ]]{7}[0-9[ ]]{16}\\p{javaWhitespace}{35}";
	/**
	 * Like REC3_REGEX, except that 18 whitespace characters fill indices 1-19 where record 3 has a
	 * space, an amount and a space. Only three amounts remain, from 19 to 67.
	 */
	private String REC5_REGEX = "5\\p{javaWhitespace}{18}[0-9[ ]]{16}[0-9[ ]]{16}[0-9[ ]]{16}\\p{javaWhitespace}{83}";

	/**
	 * begin and end are zero-based substring indices, and end is exclusive. The method returns
	 * null when end is past the line's length; end equal to the length gives the last field. A
	 * negative begin still throws.
	 */
	@Override
	public String getValueFromLine(int begin, int end, String line) {
		if(line.length() >= end){
			return line.substring(begin, end);
		}else{
			return null;
		}
	}

	/**
	 * String.matches anchors the pattern to the whole record, so a line of any length other than
	 * 150 fails. A null record throws NullPointerException instead of returning false. The pattern
	 * is compiled again on every call.
	 */
	@Override
	public boolean validateRecord0(String record) {
		if(record.matches(REC0_REGEX)){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean validateRecord1(String record) {
		if(record.matches(REC1_REGEX)){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean validateRecord2(String record) {
		if(record.matches(REC2_REGEX)){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean validateRecord3(String record) {
        if (record.matches(REC3_REGEX)) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Because REC4_REGEX equals REC2_REGEX apart from its first character, a valid record-2 line
	 * with its leading '2' changed to '4' passes here.
	 */
	@Override
	public boolean validateRecord4(String record) {
		if(record.matches(REC4_REGEX)){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean validateRecord5(String record) {
		if(record.matches(REC5_REGEX)){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	public boolean validateLineLength(String record) {
		// Length is counted in chars, so a line that keeps a trailing '\r' measures 151 and is
		// rejected unless it is the marker line.
		if(record.length() == 150){
			return true;
		}else{
			// a lone 0x1A (end-of-file marker) line is accepted too
			if(asHex(record.getBytes()).equalsIgnoreCase("1a")){
				return true;
			}
		}
		return false;
	}

	// detailed file errors
	public String identifyDetailedError0(String record) {
		// Generic message, returned when every field passes or when a substring call throws.
		String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";
		// Fields are tested left to right and the first failure chooses the message. The numbers
		// quoted in each message are the zero-based substring begin and exclusive end. A record
		// shorter than 150 characters can pass its early fields and then throw
		// StringIndexOutOfBoundsException, which the catch turns into the generic message. For
		// example, a 100-character header whose indices 0-17 are correct fails at
		// substring(17,150). A null record is caught the same way.
		try{
			if(record.substring(0,1).equalsIgnoreCase("0")){
				if(record.substring(1,5).equalsIgnoreCase("IL01")){
					if(record.substring(5,9).matches("\\p{javaWhitespace}{4}")){
						if(record.substring(9,17).matches("\\d{8}")){
							if(record.substring(17,150).matches("\\p{javaWhitespace}{133}")){
								return ret;
							}else{
								ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 17-150";
								return ret;
							}
						}else{
							ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 9-17(Ημερομηνία Δημιουργίας Αρχείου)";
							return ret;
						}
					}else{
						ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 5-9";
						return ret;
					}
				}else{
					ret = "Παρακλώ ελέγξτε τον τύπο του Εντύπου (Δεν ανιχνεύτηκε IL01 στις θέσεις 2-9)";
					return ret;
				}
			}
		}catch(Exception ex){
			return ret;
		}

		// Reached only when index 0 is not '0'. An empty record never gets here, because
		// substring(0,1) throws first.
		ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 0";
		return ret;
	}

	public String identifyDetailedError1(String record) {
		String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";
		try{
			// Same scheme as identifyDetailedError0. Here indices 1-5, 5-9, 9-15 and 87-92 must be
			// digits, and the remaining text fields only need to be present.
			if(record.substring(0,1).equalsIgnoreCase("1")){
				if(record.substring(1,5).matches("\\d{4}")){
					if(record.substring(5,9).matches("\\d{4}")){
						if(record.substring(9,15).matches("\\d{6}")){
							// .{18} on an 18-character substring fails only when it contains a
							// line terminator such as '\n' or '\r', because '.' does not match
							// those.
							if(record.substring(15,33).matches(".{18}")){
								if(record.substring(33,42).matches(".{9}")){
									if(record.substring(42,58).matches(".{16}")){
										if(record.substring(58,68).matches(".{10}")){
											if(record.substring(68,84).matches(".{16}")){
												if(record.substring(84,87).matches(".{3}")){
													if(record.substring(87,92).matches("\\d{5}")){
														if(record.substring(92,102).matches(".{10}")){
															if(record.substring(102, 112).matches(".{10}")){
																if(record.substring(112, 146).matches(".{34}")){
																	if(record.substring(146, 150).matches(".{4}")){
																		return ret;
																	}else{
																		ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 146-150(Είδος εγκατάστασης/προέλευση αρχείου)";
																		return ret;
																	}
																}else{
																	ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 112-146(Έτος που αφορούν τα στοιχεία)";
																	return ret;
																}
															}else{
																ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 102-112(Fax δηλούντος)";
																return ret;
															}
														}else{
															ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 92-102(Τηλέφωνο δηλούντος)";
															return ret;
														}
													}else{
														ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 87-92(Ταχ. Κώδικας)";
														return ret;
													}
												}else{
													ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 84-87(Διεύθυνση - Αριθμός)";
													return ret;
												}
											}else{
												ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 68-84(Διεύθυνση - Οδός)";
												return ret;
											}
										}else{
											ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 58-68(Διεύθυνση - Πόλη)";
											return ret;
										}
									}else{
										ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 42-58(Αντικείμενο Εργασιών)";
										return ret;
									}
								}else{
									ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 33-42(ΑΦΜ δηλούντος)";
									return ret;
								}
							}else{
								ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 15-33(Επωνυμία Επιχείρησης Δηλούντος)";
								return ret;
							}
						}else{
							ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 9-15(Αρ. Φακέλου για Α.Ε.)";
							return ret;
						}
					}else{
						ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 5-9(Κωδικός ΔΟΥ)";
						return ret;
					}
				}else{
					ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 1-5(Έτος που αφορούν τα στοιχεία)";
					return ret;
				}
			}
		}catch(Exception ex){
			return ret;
		}

		// Reached when index 0 is not '1'.
		ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 1";
		return ret;
	}

	public String identifyDetailedError2(String record) {
		String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";
		try{
			if(record.substring(0,1).equalsIgnoreCase("2")){
				// Sequence number at 1-6 made of digits or spaces: '00012' and '   12' both pass.
				if(record.substring(1,6).matches("[0-9[ ]]{5}")){
					if(record.substring(6,15).matches("[0-9[ ]]{9}")){
						if(record.substring(15,42).matches(".{27}")){
							if(record.substring(42,57).matches(".{15}")){
								// Index 57 holds a single character that must be '0' or '1'. A
								// space or '2' produces the flag message below.
								if(record.substring(57,58).matches("[01]")){
									if(record.substring(58,68).matches(".{10}")){
										if(record.substring(68,84).matches(".{16}")){
											if(record.substring(84,87).matches(".{3}")){
												if(record.substring(87,92).matches(".{5}")){
													if(record.substring(92,99).matches("[0-9[ ]]{7}")){
														if(record.substring(99,115).matches("[0-9[ ]]{16}")){
															// The tail must be whitespace only, so any stray
															// text after index 115 is reported here rather than
															// in a field message.
															if(record.substring(115,150).matches("\\p{javaWhitespace}{35}")){
																return ret;
															}else{
																ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 115-150";
																return ret;
															}
														}else{
															ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 99-115(Καθαρή Αξία Τιμολογίων Πελάτη)";
															return ret;
														}
													}else{
														ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 93-99(Πλήθος Τιμολογίων Πελάτη)";
														return ret;
													}
												}else{
													ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 87-92(Ταχ. Κώδικας Πελάτη)";
													return ret;
												}
											}else{
												ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 84-87(Διεύθυνση - Αριθμός Πελάτη)";
												return ret;
											}
										}else{
											ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 68-84(Διεύθυνση - Οδός Πελάτη)";
											return ret;
										}
									}else{
										ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 58-68(Διεύθυνση - Πόλη Πελάτη)";
										return ret;
									}
								}else{
									ret = "Η συγκεκριμένη γραμμή απαιτεί 0 ή 1 στις θέσεις 57-58(Υπόχρεος Υποβολής)";
									return ret;
								}
							}else{
								ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 42-57(Επάγγελμα Πελάτη)";
								return ret;
							}
						}else{
							ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 15-42(Επωνυμία Πελάτη)";
							return ret;
						}
					}else{
						ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 6-15(ΑΦΜ Πελάτη)";
						return ret;
					}
				}else{
					ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 1-6(A/A)";
					return ret;
				}
			}
		}catch(Exception ex){
			return ret;
		}

		ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 2";
		return ret;
	}

	public String identifyDetailedError3(String record) {
		String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";
		try{
			if(record.substring(0,1).equalsIgnoreCase("3")){
				// \p{javaWhitespace}{1} accepts any single Java whitespace character at index 1, a
				// tab as well as a space.
				if(record.substring(1,2).matches("\\p{javaWhitespace}{1}")){
					if(record.substring(2,18).matches("[0-9[ ]]{16}")){
						if(record.substring(18,19).matches("\\p{javaWhitespace}{1}")){
							if(record.substring(19,35).matches("[0-9[ ]]{16}")){
								if(record.substring(35,51).matches("[0-9[ ]]{16}")){
									if(record.substring(51,67).matches("[0-9[ ]]{16}")){
										// The padding check runs last, so a record whose four
										// amounts are correct but which carries text after index
										// 67 gets the 67-150 message.
										if(record.substring(67,150).matches("\\p{javaWhitespace}{83}")){
											return ret;
										}else{
											ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 67-150";
											return ret;
										}
									}else{
										ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 51-67(Γενικό σύνολο αξίας πωλήσεων)";
										return ret;
									}
								}else{
									ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 35-51(Σύνολο πλήθους φορολογικών στοιχείων πελατών)";
									return ret;
								}
							}else{
								ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 19-35(Σύνολο Αξίας Συναλλαγών για τις οποίες δεν υπάρχει υποχρέωση υποβολής στις αναλυτικές γραμμές)";
								return ret;
							}
						}else{
							ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 18-19";
							return ret;
						}
					}else{
						ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 2-18(Σύνολο Αξίας Λιανικών Πωλήσεων)";
						return ret;
					}
				}else{
					ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 1-2";
					return ret;
				}
			}
		}catch(Exception ex){
			return ret;
		}

		ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 3";
		return ret;
	}

	public String identifyDetailedError4(String record) {
        String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";
		try{
			// Mirrors identifyDetailedError2 position for position. Only the expected leading
			// digit and the message texts differ.
			if(record.substring(0,1).equalsIgnoreCase("4")){
				if(record.substring(1,6).matches("[0-9[ ]]{5}")){
					if(record.substring(6,15).matches("[0-9[ ]]{9}")){
						if(record.substring(15,42).matches(".{27}")){
							if(record.substring(42,57).matches(".{15}")){
								// As in record 2, index 57 must be '0' or '1'.
								if(record.substring(57,58).matches("[01]")){
									if(record.substring(58,68).matches(".{10}")){
										if(record.substring(68,84).matches(".{16}")){
											if(record.substring(84,87).matches(".{3}")){
												if(record.substring(87,92).matches(".{5}")){
													if(record.substring(92,99).matches("[0-9[ ]]{7}")){
														if(record.substring(99, 115).matches("[0-9[ ]]{16}")){
															if(record.substring(115, 150).matches("\\p{javaWhitespace}{35}")){
																return ret;
															}else{
																ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 115-150";
																return ret;
															}
														}else{
															ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 99-115(Καθαρή Αξία Τιμολογίων Προμηθευτή)";
															return ret;
														}
													}else{
														ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 93-99(Πλήθος Τιμολογίων Προμηθευτή)";
														return ret;
													}
												}else{
													ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 87-92(Ταχ. Κώδικας Προμηθευτή)";
													return ret;
												}
											}else{
												ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 84-87(Διεύθυνση - Αριθμός Προμηθευτή)";
												return ret;
											}
										}else{
											ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 68-84(Διεύθυνση - Οδός Προμηθευτή)";
											return ret;
										}
									}else{
										ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 58-68(Διεύθυνση - Πόλη Προμηθευτή)";
										return ret;
									}
								}else{
									ret = "Η συγκεκριμένη γραμμή απαιτεί 0 ή 1 στις θέσεις 57-58(Υπόχρεος Υποβολής)";
									return ret;
								}
							}else{
								ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 42-57(Επάγγελμα Προμηθευτή)";
								return ret;
							}
						}else{
							ret = "Η συγκεκριμένη γραμμή απαιτεί χαρακτήρες στις θέσεις 15-42(Επωνυμία Προμηθευτή)";
							return ret;
						}
					}else{
						ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 6-15(ΑΦΜ Πελάτη)";
						return ret;
					}
				}else{
					ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 1-6(A/A)";
					return ret;
				}
			}
		}catch(Exception ex){
			return ret;
		}

		// Reached when index 0 is not '4'.
		ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 4";
		return ret;
	}

	public String identifyDetailedError5(String record) {
		String ret = "Η γραμμή είναι εντελώς ανακόλουθη με τη γραμμογράφηση";
		try{
			// Same order of checks as identifyDetailedError3, except that indices 1-19 form one
			// 18-character whitespace run, so the first amount starts at 19.
			if(record.substring(0,1).equalsIgnoreCase("5")){
				// A digit at index 2, which record 3 would accept, fails here, because record 5
				// has no amount before index 19.
				if(record.substring(1,19).matches("\\p{javaWhitespace}{18}")){
					if(record.substring(19,35).matches("[0-9[ ]]{16}")){
						if(record.substring(35,51).matches("[0-9[ ]]{16}")){
							if(record.substring(51,67).matches("[0-9[ ]]{16}")){
								if(record.substring(67,150).matches("\\p{javaWhitespace}{83}")){
									return ret;
								}else{
									ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 67-150";
									return ret;
								}
							}else{
								ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 51-67(Γενικό σύνολο αξίας)";
								return ret;
							}
						}else{
							ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 35-51(Σύνολο πλήθους φορολογικών στοιχείων προμηθευτή)";
							return ret;
						}
					}else{
						ret = "Η συγκεκριμένη γραμμή απαιτεί ψηφία στις θέσεις 19-35(Σύνολο Αξίας Συναλλαγών για τις οποίες δεν υπάρχει υποχρέωση υποβολής στις αναλυτικές γραμμές)";
						return ret;
					}
				}else{
					ret = "Η συγκεκριμένη γραμμή απαιτεί κενά(' ') στις θέσεις 1-19";
					return ret;
				}
			}
		}catch(Exception ex){
			return ret;
		}

		// Reached when index 0 is not '5'. As in the other detailed checks, an empty or null
		// record is answered with the generic message from the catch.
		ret = "Η συγκεκριμένη γραμμή πρέπει να ξεκινά πάντα με 5";
		return ret;
	}
}
