/*
 * Turns one XML answer from the ad server into a value object. parse reads the root element's
 * attributes, the first html, link and show elements, every load element and the first video
 * element, and the getters expose the result. The static helpers number and text supply the
 * defaults: 0 for an empty numeric attribute and an empty string for a missing element.
 */
package com.android.omg.model.obj;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 服务器投放(S2S)的广告，服务器的回答是XML：
 * &lt;ad sid="" adid="" type="" videotype="" mraid="0|1" time="展示秒数"&gt;&lt;html/&gt;&lt;link/&gt;
 * &lt;show&gt;展示地址&lt;/show&gt;&lt;load&gt;跟踪地址(可以有多个)&lt;/load&gt;&lt;video url="" closable="" ext=""/&gt;&lt;/ad&gt;
 */
public class S2sEntity {

	private String sid;
	private String adid;
	private int type;
	private int videoType;
	private boolean mraid;
	private int time;
	private String html;
	private String link;
	private String showUrl;
	private final ArrayList<String> loadUrls = new ArrayList<String>();
	private S2sVideoInfo video;

	/** 解析服务器的回答，没有广告(没有sid)时为null */
	public static S2sEntity parse(String xml) throws Exception {
		// The root element of the parsed document is the ad, and getElementsByTagName below
		// searches all its descendants, not only direct children.
		Element ad = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		// DOM getAttribute returns an empty string for a missing attribute, so a missing sid and
		// an empty sid both mean no ad.
		if (ad.getAttribute("sid").length() == 0) {
			return null;
		}
		S2sEntity entity = new S2sEntity();
		entity.sid = ad.getAttribute("sid");
		entity.adid = ad.getAttribute("adid");
		entity.type = number(ad.getAttribute("type"));
		entity.videoType = number(ad.getAttribute("videotype"));
		// Only the exact text 1 turns MRAID on; 0, an empty value or anything else leaves it off.
		entity.mraid = "1".equals(ad.getAttribute("mraid"));
		entity.time = number(ad.getAttribute("time"));
		entity.html = text(ad, "html");
		entity.link = text(ad, "link");
		entity.showUrl = text(ad, "show");
		// Every load element is kept in document order and trimmed; with none, the list stays
		// empty rather than null.
		NodeList loads = ad.getElementsByTagName("load");
		for (int i = 0; i < loads.getLength(); i++) {
			entity.loadUrls.add(loads.item(i).getTextContent().trim());
		}
		NodeList videos = ad.getElementsByTagName("video");
		// Only the first video element is used, and without one getVideo returns null; a missing
		// closable attribute becomes 0.
		if (videos.getLength() > 0) {
			Element video = (Element) videos.item(0);
			entity.video = new S2sVideoInfo(video.getAttribute("url"), number(video.getAttribute("closable")),
					video.getAttribute("ext"));
		}
		return entity;
	}

	/**
	 * An empty value means 0; a non-numeric value such as abc makes Integer.parseInt throw
	 * NumberFormatException, which propagates out of parse.
	 */
	private static int number(String value) {
		return value.length() == 0 ? 0 : Integer.parseInt(value);
	}

	/**
	 * Returns the trimmed text content of the first element with that tag anywhere under ad, or an
	 * empty string when there is none.
	 */
	private static String text(Element ad, String name) {
		NodeList nodes = ad.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	public String getSid() {
		return sid;
	}

	public String getAdid() {
		return adid;
	}

	public int getType() {
		return type;
	}

	public int getVideoType() {
		return videoType;
	}

	/** 页面带有MRAID脚本 */
	public boolean isMraid() {
		return mraid;
	}

	/** 展示的秒数，0为不限 */
	public int getTime() {
		return time;
	}

	public String getHtml() {
		return html;
	}

	public String getLink() {
		return link;
	}

	public String getShowUrl() {
		return showUrl;
	}

	/**
	 * Returns the live list, so changes made by the caller show up in this entity.
	 */
	public ArrayList<String> getLoadUrls() {
		return loadUrls;
	}

	public S2sVideoInfo getVideo() {
		return video;
	}
}
