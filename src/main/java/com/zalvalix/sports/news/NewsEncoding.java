/*
 * Turns News into line-based text and back, for storage as a single preference string. encode
 * writes each item as one line, replacing pipes and line breaks inside title and description with
 * marker words; decodeNews splits the text into lines and decodeItem reads each line by finding
 * the pipes in turn, giving null for a line it cannot parse.
 */
package com.zalvalix.sports.news;

import com.zalvalix.sports.api.common.Source;
import com.zalvalix.sports.api.news.Item;
import com.zalvalix.sports.api.news.News;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One item per line: date|title|description|link|source, the source left out when unset.
 */
public class NewsEncoding {
	private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	private static final String I = "|";
	private static final String PIPE = "APIPE";
	private static final String NEW_LINE = "\n";
	private static final String ITEM_NEWLINE = "NEWLINE";

	public static String encode(News news) {
		StringBuffer buf = new StringBuffer();
		for (Item i : news.getItems()) {
			buf.append(encode(i));
			buf.append(NEW_LINE);
		}
		return buf.toString();
	}

	public static News decodeNews(String coded) {
		News news = new News();
		// Without DOTALL the dot stops at a line break, so each match is one full line with its
		// newline; a last line with no newline is not matched.
		Pattern pattern = Pattern.compile(".*" + NEW_LINE);
		Matcher matcher = pattern.matcher(coded);
		while (matcher.find()) {
			String group = matcher.group();
			// Lines of ten characters or fewer, newline included, are skipped; a line from encode
			// is longer, as its date alone takes sixteen.
			if (group != null && group.length() > 10) {
				String s = group.substring(0, group.length() - 1);
				news.add(decodeItem(s));
			}
		}
		return news;
	}
	
	public static String encode(Item item) {
		StringBuffer buf = new StringBuffer();
		buf.append(DATE_FORMAT.format(item.getDate()));
		buf.append(I);
		// The regex needs the pipe escaped; a title "A|B" is stored as "AAPIPEB".
		buf.append(item.getTitle().replaceAll("\\"+I, PIPE).replaceAll(NEW_LINE, ITEM_NEWLINE));
		buf.append(I);
		buf.append(item.getDescription().replaceAll("\\"+I, PIPE).replaceAll(NEW_LINE, ITEM_NEWLINE));
		buf.append(I);
		buf.append(item.getLink());
		// An item without a source is written with four fields, as decodeItem reads it.
		if (item.getSource() != null) {
			buf.append(I);
			buf.append(item.getSource());
		}
		return buf.toString();
	}
	
	public static Item decodeItem(String codedItem) {
		Item item = new Item();
		if (codedItem == null || codedItem.length() == 0) {
			return null;
		}
		int firstI = codedItem.indexOf(I);
		try {
			// With no pipe firstI is -1, substring throws and the item is null.
			item.setDate(DATE_FORMAT.parse(codedItem.substring(0, firstI)));
		} catch (Exception e) {
			return null;
		}
		int secondI = codedItem.indexOf(I, firstI + 1);
		try {
			// In the replacement string the backslash makes the pipe literal, so each marker comes
			// back as "|".
			item.setTitle(codedItem
				.substring(firstI + 1, secondI)
				.replaceAll(ITEM_NEWLINE, NEW_LINE)
				.replaceAll(PIPE, "\\"+I));
		} catch (Exception e) {
			return null;
		}

		int thirdI = codedItem.indexOf(I, secondI + 1);
		try {
			item.setDescription(codedItem.substring(secondI + 1, thirdI)
				.replaceAll(PIPE, "\\"+I)
				.replaceAll(ITEM_NEWLINE, NEW_LINE));
		} catch (Exception e) {
			return null;
		}

		int fourthI = codedItem.indexOf(I, thirdI + 1);
		if (fourthI == -1) {
			try {
				item.setLink(codedItem.substring(thirdI + 1));
			} catch (Exception e) {
				item = null;
			}
		} else {
			try {
				item.setLink(codedItem.substring(thirdI + 1, fourthI));
				// The source text must be a Source constant name, or the whole item becomes null.
				item.setSource(Source.valueOf(codedItem.substring(fourthI + 1)));
			} catch (Exception e) {
				item = null;
			}
		}

		return item;
	}
}
