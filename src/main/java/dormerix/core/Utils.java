package dormerix.core;

import java.io.DataInputStream;
import java.util.Vector;

import dormerix.font.CGFont;

public class Utils {
	/**
	 * LookUp table dla COS;
	 */
	private static float[] cos_Table = new float[360];
	/**
	 * LookUp table dla SIN;
	 */
	private static float[] sin_Table = new float[360];

	/**
	 * Reads an int length followed by that many bytes, widening each byte to a char with sign
	 * extension, so bytes above 0x7F become chars from U+FF80 up. Any read failure, including a
	 * short stream or a negative length, returns null.
	 */
	public static String importString(DataInputStream dis) {
		try {
			int nL = dis.readInt();
			char chars[] = new char[nL];
			for (int j = 0; j < nL; j++) {
				chars[j] = (char) dis.readByte();
			}
			return new String(chars);
		} catch (Exception e) {
		}
		return null;
	}

	public static int CLAMP_INT(int value, int min, int max) {
		// Values below min give min, values above max give max; if min > max, any value >= min
		// yields max.
		return (((value) >= min) ? (((value) > max) ? (max) : (value)) : (min));
	}

	public static float Lerp(float a, float b, float t) {
		return (1.0f - t) * a + b * t;
	}

	public static boolean isPointInRect(int x, int y, int x0, int y0, int xk, int yk) {
		// Strict comparisons, so points lying exactly on any edge count as outside.
		return (((x) > (x0) && (x) < (xk) && (y) > (y0) && (y) < (yk)));
	}

	/**
	 * Edges x0 + w and y0 + h are excluded as well, so a point at (x0, y) is never inside.
	 */
	public static boolean isPointInRect2(int x, int y, int x0, int y0, int w, int h) {
		return isPointInRect(x, y, x0, y0, x0 + w, y0 + h);
	}

	/**
	 * Expects alternating nick$time$ pairs, e.g. "a$12$b$34$" adds a, b to outNicks and 12, 34 to
	 * outTimes and returns true. Text after the last '$' is ignored; a nick without a closing time
	 * field returns false after the nick was already added.
	 */
	public static boolean parseNetResults(Vector outNicks, Vector outTimes, String textToParse) {
		int indexOfDolar = 0;
		int currentIndex = 0;
		while (true) {
			currentIndex = textToParse.indexOf('$', indexOfDolar);
			if (currentIndex == -1) {
				return true;
			}
			outNicks.addElement(textToParse.substring(indexOfDolar, currentIndex));
			indexOfDolar = currentIndex + 1;
			currentIndex = textToParse.indexOf('$', indexOfDolar);
			if (currentIndex == -1) {
				return false;
			}
			outTimes.addElement(textToParse.substring(indexOfDolar, currentIndex));
			indexOfDolar = currentIndex + 1;
		}
	}

	public static String urlEncoder(String s) {
		if (s != null) {
			// Capacity of three chars per input char covers the %xx form of characters below
			// 0x100.
			StringBuffer sb = new StringBuffer(s.length() * 3);
			try {
				for (int i = 0; i < s.length(); ++i) {
					char c = s.charAt(i);
					if (c == '&') {
						sb.append("&"); // wyjątek dla nicków
					} else if (c == ' ') {
						sb.append('+');
					} else if (c >= ',' && c <= ';' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '?') {
						sb.append(c);
					} else {
						sb.append('%');
						// Characters above 0xFF produce more than two hex digits after '%'.
						if (c > 0x0F) {
							sb.append(Integer.toHexString(c));
						} else {
							sb.append("0" + Integer.toHexString(c));
						}
					}
				}
			} catch (Exception e) {
				return null;
			}
			return sb.toString();
		} else {
			return s;
		}
	}

	// sprawdza czy przecinaja sie odcinki AB i CD
	public static boolean intersection(float x1, float y1, float x2, float y2, float x3, float y3, float x4,
			float y4) {
		boolean result;
		float ua, ub, denom;

		// Zero denominator means parallel or collinear segments, which are reported as not
		// intersecting.
		denom = (y4 - y3) * (x2 - x1) - (x4 - x3) * (y2 - y1);

		if (denom == 0) {
			result = false;
		} else {
			// Calculate the parametric distance along line 1 of the intersecting
			// point
			ua = ((x4 - x3) * (y1 - y3) - (y4 - y3) * (x1 - x3)) / denom;
			// Calculate the parametric distance along line 2 of the intersecting
			// point
			ub = ((x2 - x1) * (y1 - y3) - (y2 - y1) * (x1 - x3)) / denom;

			// If ua and ub lay in the range 0-1 then the intersection lies
			// within both line segments
			if ((ua > 0) && (ua < 1) && (ub > 0) && (ub < 1)) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}

	// zwraca prostopadla odleglosc punktu p0 od prostej utworzonej przez p1
	// oraz p2
	public static float pointLineDist(float x0, float y0, float x1, float y1, float x2, float y2) {
		// |cross product| / |p2 - p1|.
		// Equal p1 and p2 divide by zero and give NaN or infinity.
		return Math.abs((x2 - x1) * (y1 - y0) - (x1 - x0) * (y2 - y1))
				/ (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/**
	 * Initializuje LookUp tables dla funkcji trygonometrycznych;
	 */
	public static void initTRIGONOMETRY() {
		for (int i = 0; i < 360; i++) {
			cos_Table[i] = (float) Math.cos(Math.toRadians(i));
			sin_Table[i] = (float) Math.sin(Math.toRadians(i));
		}
	}

	/**
	 * Zwraca wartość COS z podanego jako parametr kąta;
	 * 
	 * @param _angle
	 *            - kąt;
	 */
	public static float COS(float _angle) {
		// The angle is truncated to whole degrees; e.g. -90.7 becomes -90, then 270.
		int angle = ((int) _angle) % 360;
		if (angle < 0)
			angle += 360;
		return cos_Table[angle];
	}

	/**
	 * Zwraca wartość SIN z podanego jako parametr kąta;
	 * 
	 * @param _angle
	 *            - kąt;
	 */
	public static float SIN(float _angle) {
		// Same whole-degree truncation and wrap as COS.
		int angle = ((int) _angle) % 360;
		if (angle < 0)
			angle += 360;
		return sin_Table[angle];
	}

	/**
	 * Formats milliseconds as mm:ss:cc, e.g. 65432 gives "01:05:43". Minutes are not wrapped at
	 * 60.
	 */
	public static String formatTimeAsc(long time) {
		  StringBuffer sb = new StringBuffer();
		  long seconds = time / 1000;
		  long m = seconds / 60;
		  long s = seconds % 60;
		  long mm = (time % 1000) / 10;

		  if (m < 10) sb.append(0);
		  sb.append(m);
		  sb.append(":");
		  if (s < 10) sb.append(0);
		  sb.append(s);
		  sb.append(":");
		  if (mm < 10) sb.append(0);
		  sb.append(mm);

		  return sb.toString();
		 }
	
	

	/**
	 * Metoda dzieli łąncuch znaków na lini tekstu rozdzielone przez kod 255
	 * 
	 * @param szEncodedString
	 *            - dynamiczny łąncuch znaków do podziału
	 * 
	 * @param vec
	 *            - wektor stringów, do którego są zapisywane linie
	 */
	public static int getEncodedTextLines(String szEncodedString, Vector<String> vec) {
		String szTmp = szEncodedString;
		int nLines = 1;

		for (int i = 0; i < szTmp.length(); i++) {
			// On each separator, the text before it is stored and the scan restarts from the start
			// of the remainder, because i is reset to -1 and then incremented.
			if (szTmp.charAt(i) == CGFont.LINE_BREAK) {
				if (i == 0) // na początku stringa jest znak 255
				{
					vec.addElement(new String(""));
					szTmp = szTmp.substring(1);
					i = -1;
				} else // normalna linia
				{
					vec.addElement(szTmp.substring(0, i));
					szTmp = szTmp.substring(i + 1);
					i = -1;
				}

				nLines++;

			} else if (i == szTmp.length() - 1) {
				vec.addElement(szTmp);

			}
		}

		return nLines;
	}

	/**
	 * 
	 * @param fondID
	 *            - id fontu, z którego korzystamy (z classy fonts)
	 * @param newText
	 *            - tekst, który chcemy wyświetlić.
	 * @param vec
	 *            - wektor stringów, do którego są zapisywane linie
	 * @param textSize
	 *            - rozmiar, w jakim chcemy wyświetlić tekst
	 * @param screenWidth
	 *            - szerokość w pixelach, w której chcemy wyświetlić tekst
	 * @return liczba linii
	 */
	public static int getEncodedTextLines(int fondID, String newText, Vector<String> vec, float textSize,
			float screenWidth) {

		// The font size is set temporarily for measuring and restored before returning; an
		// exception in fitWidth would leave textSize in place.
		float fTS = ApplicationData.getFontByID(fondID).GetSize();
		ApplicationData.getFontByID(fondID).SetSize(textSize);

		int currentIndex = 0;
		Vector textLines = new Vector();

		char separator = CGFont.LINE_BREAK; // encodowany znak podziału newText
		int end;
		while (true) {
			end = newText.indexOf(separator, currentIndex);
			if (end == -1) {
				if (currentIndex < newText.length())
					textLines.addElement(newText.substring(currentIndex, newText.length()));
				// Only an empty newText leaves textLines empty here, so it yields a single empty
				// line.
				if (textLines.size() == 0)
					textLines.addElement(newText);

				fitWidth(textLines, vec, screenWidth, fondID);

				ApplicationData.getFontByID(fondID).SetSize(fTS);
				return vec.size();
			}
			textLines.addElement(newText.substring(currentIndex, end));

			currentIndex = end + 1;

		}

	}

	public static int getEncodedTextLinesWithFirstEmptyLine(int fondID, String newText, Vector<String> vec,
			float textSize, float screenWidth) {

		float fTS = ApplicationData.getFontByID(fondID).GetSize();
		ApplicationData.getFontByID(fondID).SetSize(textSize);

		int currentIndex = 0;
		Vector textLines = new Vector();
		// The leading empty line is produced through the encoder of the default font, whatever
		// fondID is.
		textLines.add(ApplicationData.defaultFont.encodeDynamicString(""));

		char separator = CGFont.LINE_BREAK; // encodowany znak podziału newText
		int end;
		while (true) {
			end = newText.indexOf(separator, currentIndex);
			if (end == -1) {
				if (currentIndex < newText.length())
					textLines.addElement(newText.substring(currentIndex, newText.length()));
				if (textLines.size() == 0)
					textLines.addElement(newText);

				fitWidth(textLines, vec, screenWidth, fondID);

				ApplicationData.getFontByID(fondID).SetSize(fTS);
				return vec.size();
			}
			textLines.addElement(newText.substring(currentIndex, end));

			currentIndex = end + 1;

		}

	}

	/**
	 * Metoda formatuje tekst do rozmiaru okna
	 * 
	 * @param inputLines
	 * @param textLines
	 * @param fondID
	 * @param screenWidth
	 */
	public static void fitWidth(Vector inputLines, Vector<String> textLines, float screenWidth, int fondID) {
		// Words keep their trailing separator, so measured widths include it.
		String separator = ApplicationData.defaultFont.encodeDynamicString(" ");
		int i = 0, currentIndex = 0, end;
		String newLine = new String();
		String spare;
		String newText;
		for (; i < inputLines.size(); i++) {

			currentIndex = 0;
			newLine = new String();
			newText = (String) inputLines.elementAt(i);
			do {
				end = newText.indexOf(separator, currentIndex);
				if (end == -1) {

					spare = newLine + newText.substring(currentIndex);
					// A single word wider than screenWidth is still emitted on its own line
					// without splitting; an empty newLine may be added before it.
					if (ApplicationData.getFontByID(fondID).GetStringWidth(spare) >= screenWidth) // jeśli to poslednie
																					// słowo przekroczy szerokość
																					// ekranu przerzucamy całe do
																					// nowej linii
					{
						textLines.addElement(newLine);
						textLines.addElement(newText.substring(currentIndex));

					} else {
						textLines.addElement(spare); // jeżeli nie, to dodajemy do dotychczasowej
					}

					break;
				}
				spare = newLine + newText.substring(currentIndex, end + 1);
				if (ApplicationData.getFontByID(fondID).GetStringWidth(spare) >= screenWidth) {

					textLines.addElement(newLine);
					newLine = newText.substring(currentIndex, end + 1);

				} else {
					newLine += newText.substring(currentIndex, end + 1);
				}

				currentIndex = end + 1;

			} while (true);

		}
	}

}
