/*
 * Builds the catalogue of business-content fields for the stamp50 dictionary and registers it.
 * Each public static FieldDesc bundles five things: a field name, a numeric tag held as a string,
 * a description, a Format built from a format string, and an optional array of allowed values,
 * with a null fifth argument in every entry. The descriptors are created by static initialisers
 * when the class is first initialised, so every instance shares the same objects. load(), which
 * overrides the BusinessDictionary hook, passes each descriptor to the inherited registerFieldDesc
 * in declaration order and then returns true. Adding a field therefore takes both a declaration
 * and a matching registration line in load().
 */
package com.ixvalio.stamp4j.dictionary.stamp50;

import com.ixvalio.stamp4j.BusinessDictionary;
import com.ixvalio.stamp4j.Dictionary.FieldDesc;
import com.ixvalio.stamp4j.Dictionary.Format;

/**
 * Adds no state of its own beyond the static descriptors. Its only behaviour is load(). The fields
 * are static but not final, so load() registers whatever object each field holds at the moment it
 * is called.
 */
public class STAMPBusinessContentDictionary extends BusinessDictionary {
	// Business Content Layer Definitions
	public static FieldDesc AccountId = new FieldDesc(
		"AccountId",
		"1",
		"Identifies the trading account identification",
		new Format ("String"),
		null,
		null  // CSV list of legal values
	);
	/**
	 * The eight codes are kept as one string each and in alphabetical order. BuyAccountType and
	 * SellAccountType name "AccountType" as their format, but each passes null for its own value
	 * list rather than copying this array.
	 */
	public static FieldDesc AccountType = new FieldDesc(
		"AccountType",
		"2",
		"Type of the trading account",
		new Format ("String"),
		null,
		new String[] {"CL", "IN", "MP", "NC", "OF", "OT", "PT", "ST"} // CSV list of legal values
	
	);
	/**
	 * The format text "1*1024PrintableChar" is passed unchanged to Format. The same string is used
	 * by ErrorText, TS_ErrorText and MessageText, so all four share one format spelling.
	 */
	public static FieldDesc AdminNoteText = new FieldDesc(
		"AdminNoteText",
		"4",
		"free-form text field for administrative notes",
		new Format ("1*1024PrintableChar"),
		null,
		null  // CSV list of legal values
	);
	/**
	 * Holds the broadest action list in this class. OrderAction's four values and
	 * PrivateBusinessAction's three values all appear here too. A value added here is not added to
	 * those subsets unless it is listed there as well.
	 */
	public static FieldDesc BusinessAction = new FieldDesc(
			"BusinessAction",
			"5",
			"the action to take for a BusinessContent section",
			new Format ("String"),
			null,
			new String[] {"AnonymousTrades", "Bought", "Buy", "Cancel", "CFO", "Cross", "DelayOpenStock", "FirmBook", "Killed", "OpenDelayedStock", "OrderBook", "OrderStatus", "Participation", "RTAlert", "Sell", "Short", "ShortCross", "Sold", "SoldShort", "SymbolStatus"} // CSV list of legal values
	);
	/**
	 * Each entry is an exact string: "CFO-Resp" keeps its hyphen while "CrossResp" and
	 * "MarketCommandResp" have none. Any comparison against this list has to use the spelling
	 * exactly as written.
	 */
	public static FieldDesc BusinessClass = new FieldDesc(
			"BusinessClass",
			"6",
			"the message class for a Business Content Layer message",
			new Format ("String"),
			null,
			new String[] {"Cancel", "CFO", "CFO-Resp", "Cross", "CrossResp", "ErrorReport", "FillReport", "MarketCommand", "MarketCommandResp", "NewOrder", "OrderCancelResp", "QueryRequest", "QueryResponse", "Renounce-FillReport", "RequestForQuote", "UserNotification"} // CSV list of legal values
	);
	/**
	 * The format string here is "AccountId", which is the name of the first descriptor in this
	 * class rather than a character pattern. The buyer and seller variants of account,
	 * order-number and user-order fields follow this same pattern of naming a base field as their
	 * format.
	 */
	public static FieldDesc BuyAccountId = new FieldDesc(
			"BuyAccountId",
			"7",
			"the buyer’s trading account identification",
			new Format ("AccountId"),
			null,
			null
	);
	/**
	 * Uses "AccountType" as its format but passes null for values. It therefore carries no copy of
	 * the eight account-type codes listed on AccountType.
	 */
	public static FieldDesc BuyAccountType = new FieldDesc(
			"BuyAccountType",
			"8",
			"the buyer’s type of trading account",
			new Format ("AccountType"),
			null,
			null
	);
	public static FieldDesc BuyUserOrderId = new FieldDesc(
			"BuyUserOrderId",
			"9",
			"the buyer’s reference data",
			new Format ("UserOrderId"),
			null,
			null
	);
	public static FieldDesc BuyOrderNumber = new FieldDesc(
			"BuyOrderNumber",
			"10",
			"the trading-system-assigned number for the buyer's order",
			new Format ("OrderNumber"),
			null,
			null
	);
	/**
	 * Takes "OrderNumber" as its format, like BuyOrderNumber, SellOrderNumber and NewOrderNumber.
	 * The OrderNumber descriptor itself uses the plain "String" format.
	 */
	public static FieldDesc CFOdOrderNumber = new FieldDesc(
			"CFOdOrderNumber",
			"11",
			"the original order number of the order for which the CFO was issued",
			new Format ("OrderNumber"),
			null,
			null
	);
	/**
	 * Passes a null description. RetransId, Retrans, DestAddress, SourceAddress, SequenceNumber
	 * and MD5MessageAuth do the same, so code that reads descriptions from this dictionary can get
	 * null. Tags run upward but skip numbers: this one jumps from 11 to 15.
	 */
	public static FieldDesc LastSequenceReceived = new FieldDesc(
			"LastSequenceReceived",
			"15",
			null,
			new Format ("SequenceNumber"),
			null,
			null
	);
	public static FieldDesc ConfirmationType = new FieldDesc(
			"ConfirmationType",
			"16",
			"the type of confirmation for a report",
			new Format ("String"),
			null,
			new String[] {"Accepted", "AssignTimePriority", "Booked", "Cancelled", "Confirmed", "Cross", "Frozen", "Killed", "Pending", "PriceAssigned", "Triggered"} // CSV list of legal values
	);
	public static FieldDesc DestAddress = new FieldDesc(
			"DestAddress",
			"17",
			null,
			new Format ("String"),
			null,
			null
	);
	public static FieldDesc DisclosedVolume = new FieldDesc(
			"DisclosedVolume",
			"18",
			"volume of the order that is disclosed to the trading community",
			new Format ("1*9Digit"),
			null,
			null
	);
	public static FieldDesc ErrorNumber = new FieldDesc(
			"ErrorNumber",
			"19",
			"The error number for an Error Response message",
			new Format ("1*4Digit"),
			null,
			null
	);
	public static FieldDesc ErrorText = new FieldDesc(
			"ErrorText",
			"21",
			"The description of an error",
			new Format ("1*1024PrintableChar"),
			null,
			null
	);
	/**
	 * Passes a null value array, as SellJitney and BasketTrade do. The name and tag are the only
	 * distinguishing data besides the description.
	 */
	public static FieldDesc Jitney = new FieldDesc(
			"Jitney",
			"25",
			"an order is marked as being executed on behalf of another broker",
			new Format ("String"),
			null,
			null  // CSV list of legal values; no specific legal values
	);
	/**
	 * The description gives the unit as seconds. The format text "3*Digit" is handed to Format as
	 * written, without the leading minimum used by strings such as "1*9Digit".
	 */
	public static FieldDesc MaximumClockSkew = new FieldDesc(
			"MaximumClockSkew",
			"28",
			"the maximum allowed clock drift for checking timestamps in seconds",
			new Format ("3*Digit"),
			null,
			null  // CSV list of legal values
	);
	public static FieldDesc MD5MessageAuth = new FieldDesc(
			"MD5MessageAuth",
			"29",
			null,
			new Format ("12Base64"),
			null,
			null
	);
	/**
	 * The Java identifier uses an underscore while the name string passed to FieldDesc uses a
	 * hyphen, "MGF-Candidate". The same split applies to MGF_Volume, MGF_Setting, TS_ErrorNumber,
	 * TS_ErrorText, the ATS_ fields and Exchange_Admin. Only the string form travels inside the
	 * descriptor.
	 */
	public static FieldDesc MGF_Candidate = new FieldDesc(
			"MGF-Candidate",
			"30",
			"a marker as to whether an order is eligible for minimum guaranteed fill",
			new Format ("Boolean"),
			null,
			null
	);
	public static FieldDesc MinimumFillVolume = new FieldDesc(
			"MinimumFillVolume",
			"31",
			"the minimum volume on an order that is required for a trade",
			new Format ("1*9Digit"),
			null,
			null
	);
	public static FieldDesc NewOrderNumber = new FieldDesc(
			"NewOrderNumber",
			"32",
			"the new trading system assigned order number after a CFO",
			new Format ("OrderNumber"),
			null,
			null
	);
	public static FieldDesc OnStopPrice = new FieldDesc(
			"OnStopPrice",
			"35",
			"trigger the order when the stock trades at or through the OnStopPrice",
			new Format ("NumericPrice"),
			null,
			null
	);
	public static FieldDesc OppositeBroker = new FieldDesc(
			"OppositeBroker",
			"37",
			"the broker with whom the trade occurred",
			new Format ("BrokerNumber"),
			null,
			null
	);
	public static FieldDesc OrderDuration = new FieldDesc(
			"OrderDuration",
			"39",
			"the time for which a trade is valid",
			new Format ("String"),
			null,
			new String[] {"Day", "Date", "FOK", "GTC", "IOC"} // CSV list of legal values
	);
	/**
	 * Is itself declared with the generic "String" format, yet four other descriptors name
	 * "OrderNumber" as their format. Changing this entry does not alter their Format objects,
	 * because each entry builds its own Format from its own string.
	 */
	public static FieldDesc OrderNumber = new FieldDesc(
			"OrderNumber",
			"40",
			"a number assigned to the order by the trading system",
			new Format ("String"),
			null,
			null
	);
	/**
	 * The value list mixes the literal tokens "MKT" and "MBF" with "NumericPrice", which is also
	 * the format string used by OnStopPrice and LastSale. All three are held as plain strings,
	 * with no distinction between them at this level.
	 */
	public static FieldDesc Price = new FieldDesc(
			"Price",
			"41",
			"the limit or type of price for an order",
			new Format ("String"),
			null,
			new String[] {"NumericPrice", "MKT", "MBF"} // CSV list of legal values
	);
	public static FieldDesc BasketTrade = new FieldDesc(
			"BasketTrade",
			"42",
			"the order is part of a basket trade",
			new Format ("String"),
			null,
			null  // CSV list of legal values; no specific legal values
	);
	public static FieldDesc ReferenceVolume = new FieldDesc(
			"ReferenceVolume",
			"43",
			"The existing volume of the order that is to be CFOd",
			new Format ("Volume"),
			null,
			null
	);
	public static FieldDesc SellAccountId = new FieldDesc(
			"SellAccountId",
			"45",
			"the seller’s trading account identification",
			new Format ("AccountId"),
			null,
			null
	);
	public static FieldDesc SellAccountType = new FieldDesc(
			"SellAccountType",
			"46",
			"the seller’s type of trading account.",
			new Format ("AccountType"),
			null,
			null
	);
	public static FieldDesc SellUserOrderId = new FieldDesc(
			"SellUserOrderId",
			"47",
			"the seller’s reference data",
			new Format ("UserOrderId"),
			null,
			null
	);
	public static FieldDesc SellOrderNumber = new FieldDesc(
			"SellOrderNumber",
			"48",
			"the trading system assigned number for the seller’s order",
			new Format ("OrderNumber"),
			null,
			null
	);
	public static FieldDesc MGF_Volume = new FieldDesc(
			"MGF-Volume",
			"49",
			"the Minimum Guaranteed Fill volume.",
			new Format ("Volume"),
			null,
			null
	);
	/**
	 * Declared with the "1*9Digit" format. LastSequenceReceived names "SequenceNumber" as its
	 * format instead of repeating that pattern.
	 */
	public static FieldDesc SequenceNumber = new FieldDesc(
			"SequenceNumber",
			"50",
			null,
			new Format ("1*9Digit"),
			null,
			null
	);
	public static FieldDesc SettlementTerms = new FieldDesc(
			"SettlementTerms",
			"53",
			"the terms for settlement of the order",
			new Format ("String"),
			null,
			new String[] {"Cash", "CT", "Date", "MS", "NN"} // CSV list of legal values
	);
	public static FieldDesc SourceAddress = new FieldDesc(
			"SourceAddress",
			"54",
			null,
			new Format ("String"),
			null,
			null
	);
	public static FieldDesc Symbol = new FieldDesc(
			"Symbol",
			"55",
			"the security/issue symbol",
			new Format ("String"),
			null,
			null
	);
	/**
	 * The name, and the format string passed to Format, are both "TimeStamp". TradingSysTimeStamp,
	 * TradeTimeStamp and ATS_TimeStamp use the same "TimeStamp" format string.
	 */
	public static FieldDesc TimeStamp = new FieldDesc(
			"TimeStamp",
			"56",
			"the time at which the STAMP message was sent",
			new Format ("TimeStamp"),
			null,
			null
	);
	public static FieldDesc TradingSysTimeStamp = new FieldDesc(
			"TradingSysTimeStamp",
			"57",
			"the time at which the BusinessAction occurred",
			new Format ("TimeStamp"),
			null,
			null
	);
	public static FieldDesc Currency = new FieldDesc(
			"Currency",
			"58",
			"the currency of a price",
			new Format ("String"),
			null,
			new String[] {"CAD", "USD"} // CSV list of legal values
	);
	public static FieldDesc TS_ErrorNumber = new FieldDesc(
			"TS-ErrorNumber",
			"59",
			"The error number for a trading system generated error",
			new Format ("1*5Digit"),
			null,
			null
	);
	public static FieldDesc TS_ErrorText = new FieldDesc(
			"TS-ErrorText",
			"60",
			"The description for a trading system generated error",
			new Format ("1*1024PrintableChar"),
			null,
			null
	);
	public static FieldDesc UserId = new FieldDesc(
			"UserId",
			"62",
			"the trading system's user ID for a trader",
			new Format ("String"),
			null,
			null
	);
	/**
	 * ReferenceVolume, MGF_Volume, BoardLot and DisplayVolume give "Volume" as their format. Other
	 * volume fields, such as RemainingVolume, CancelledVolume and TotalVolume, repeat "1*9Digit"
	 * directly. This entry and those three therefore share the same literal pattern text.
	 */
	public static FieldDesc Volume = new FieldDesc(
			"Volume",
			"64",
			"the quantity of shares for an order or a Fill report",
			new Format ("1*9Digit"),
			null,
			null
	);
	/**
	 * OppositeBroker names "BrokerNumber" as its format and so refers to this entry's name rather
	 * than repeating "1*3Digit".
	 */
	public static FieldDesc BrokerNumber = new FieldDesc(
			"BrokerNumber",
			"70",
			"an exchange assigned number identifying a member firm",
			new Format ("1*3Digit"),
			null,
			null
	);
	public static FieldDesc PrincipalTrade = new FieldDesc(
			"PrincipalTrade",
			"71",
			"A transaction where the member as principal sells securities to or buys securities from its particular customer; i.e. a cross between a client and another account type.",
			new Format ("String"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc RemainingVolume = new FieldDesc(
			"RemainingVolume",
			"72",
			"unfilled volume of order",
			new Format ("1*9Digit"),
			null,
			null
	);
	/**
	 * The multiple-of rule in the description exists here only as text; this class runs no check
	 * against Volume. For example, a Volume of 500 with LotsOf 100 meets the stated rule, while
	 * 550 would not.
	 */
	public static FieldDesc LotsOf = new FieldDesc(
			"LotsOf",
			"74",
			"a special term for an order specifying that each fill must be divided into equal lots. Total volume of order must be a multiple of LotsOf",
			new Format ("1*9Digit"),
			null,
			null
	);
	/**
	 * Pairs the "1*3Alphanumeric" format with a list of three one-letter codes. The list is
	 * narrower than the format string alone would suggest.
	 */
	public static FieldDesc ActionSource = new FieldDesc(
			"ActionSource",
			"75",
			"source of the action performed on an order",
			new Format ("1*3Alphanumeric"),
			null,
			new String[] {"C", "O", "S"} // CSV list of legal values
	);
	public static FieldDesc ExtendedHours = new FieldDesc(
			"ExtendedHours",
			"76",
			"to indicate action occurred during extended hours session, also known as the Last Sale Trading Session.",
			new Format ("String"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc FillNumber = new FieldDesc(
			"FillNumber",
			"77",
			"a number assigned to a fill by the trading system",
			new Format ("1*10Digit"),
			null,
			null
	);
	public static FieldDesc CancelCode = new FieldDesc(
			"CancelCode",
			"78",
			"reason for cancellation",
			new Format ("String"),
			null,
			new String[] {"R", "M", "T", "F", "A"} // CSV list of legal values
	);
	public static FieldDesc StockHaltDate = new FieldDesc(
			"StockHaltDate",
			"80",
			"the date on which the stock was halted.",
			new Format ("Date"),
			null,
			null
	);
	/**
	 * Declared with the plain "String" format. BuyUserOrderId and SellUserOrderId name
	 * "UserOrderId" as their format, while NewUserOrderId gives its own "1*12AlphaNumeric" string.
	 */
	public static FieldDesc UserOrderId = new FieldDesc(
			"UserOrderId",
			"81",
			"a unique identifier assigned by the member firm to an order.",
			new Format ("String"),
			null,
			null
	);
	public static FieldDesc NewUserOrderId = new FieldDesc(
			"NewUserOrderId",
			"85",
			"change the unique identifier assigned by the member firm to an order.(SAM only, no default)",
			new Format ("1*12AlphaNumeric"),
			null,
			null
	);
	public static FieldDesc ItemNumber = new FieldDesc(
			"ItemNumber",
			"88",
			"item number for identifying an order in the Special Terms market",
			new Format ("String"),
			null,
			null
	);
	public static FieldDesc Retrans = new FieldDesc(
			"Retrans",
			"97",
			null,
			new Format ("Boolean"),
			null,
			null
	);
	public static FieldDesc MaxNumOfMessage = new FieldDesc(
			"MaxNumOfMessage",
			"98",
			"The maximum number of messages asked for in a Query request",
			new Format ("1*5Digit"),
			null,
			null
	);
	/**
	 * Its four values are a subset of BusinessAction's list: Buy, Sell, Short and Cross. Each
	 * array is a separate literal, so the two lists stay in step only if both are edited.
	 */
	public static FieldDesc OrderAction = new FieldDesc(
			"OrderAction",
			"99",
			"The BusinessAction for the order",
			new Format ("String"),
			null,
			new String[] {"Buy", "Sell", "Short", "Cross"} // CSV list of legal values
	);
	public static FieldDesc ProductType = new FieldDesc(
			"ProductType",
			"105",
			"the product type for a symbol",
			new Format ("String"),
			null,
			new String[] {"CDNX-Equity", "Equity", "Futures", "Option", "OptionOnFutures", "Strategy", "SponsoredOption"} // CSV list of legal values
	);
	public static FieldDesc MessageId = new FieldDesc(
			"MessageId",
			"106",
			"A unique identifier assigned by the STAMP Client to a BusinessContent message that is not an order",
			new Format ("1*12AlphaNumeric"),
			null,
			null
	);
	public static FieldDesc CancelledVolume = new FieldDesc(
			"CancelledVolume",
			"108",
			"the volume that was cancelled",
			new Format ("1*9Digit"),
			null,
			null
	);
	public static FieldDesc TradeDate = new FieldDesc(
			"TradeDate",
			"109",
			"Date that the trade occurred",
			new Format ("Date"),
			null,
			null
	);
	/**
	 * Attaches the array {"Y","N"} to a "Boolean" format. Anonymous, Moc, MocEligible, ByPass and
	 * ProgramTrade do the same, while MGF_Candidate, Retrans, NonResident and ShortExempt use
	 * "Boolean" with a null array.
	 */
	public static FieldDesc AcceptAnonymous = new FieldDesc(
			"AcceptAnonymous",
			"110",
			"Flag to indicate if a stock symbol is eligible to accept Anonymous orders",
			new Format ("Boolean"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc NumberOfMessages = new FieldDesc(
			"NumberOfMessages",
			"111",
			"Number of messages contained in the query response",
			new Format ("1*5Digit"),
			null,
			null
	);
	public static FieldDesc TotalNumMessages = new FieldDesc(
			"TotalNumMessages",
			"112",
			"The total number of messages expected for a Query response",
			new Format ("1*8Digit"),
			null,
			null
	);
	public static FieldDesc LastMessage = new FieldDesc(
			"LastMessage",
			"113",
			"A marker to indicate that the current query response is the last in a series",
			new Format ("String"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc LastSale = new FieldDesc(
			"LastSale",
			"114",
			"last sale price of a stock",
			new Format ("NumericPrice"),
			null,
			null
	);
	public static FieldDesc BoardLot = new FieldDesc(
			"BoardLot",
			"115",
			"board lot volume",
			new Format ("Volume"),
			null,
			null
	);
	/**
	 * Uses a "Decimal" format string, which no other entry in this class uses.
	 */
	public static FieldDesc TickType = new FieldDesc(
			"TickType",
			"116",
			"the unit of a tick",
			new Format ("Decimal"),
			null,
			null
	);
	public static FieldDesc EquityStatus = new FieldDesc(
			"EquityStatus",
			"117",
			"the status of an equity",
			new Format ("String"),
			null,
			new String[] {"O", "H"} // CSV list of legal values
	);
	public static FieldDesc ExDividend = new FieldDesc(
			"ExDividend",
			"118",
			"indicates that a stock is in an ex-dividend period",
			new Format ("String"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	/**
	 * Uses "Price" as its format string, as BidPrice, AskPrice, ShortLimit and SpreadGoal do.
	 * "Price" is also the name of the descriptor with tag 41, whose own format is "String".
	 */
	public static FieldDesc FaceValue = new FieldDesc(
			"FaceValue",
			"119",
			"the face value of a debenture",
			new Format ("Price"),
			null,
			null
	);
	public static FieldDesc OpeningTime = new FieldDesc(
			"OpeningTime",
			"120",
			"the opening time for a stock",
			new Format ("Time"),
			null,
			null
	);
	public static FieldDesc Anonymous = new FieldDesc(
			"Anonymous",
			"129",
			"flag to indicate if order is anonymous",
			new Format ("Boolean"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc OpenQuery = new FieldDesc(
			"OpenQuery",
			"135",
			"the beginning time for queries",
			new Format ("Time"),
			null,
			null
	);
	public static FieldDesc OpenExtended = new FieldDesc(
			"OpenExtended",
			"137",
			"the time the extended session opens for order entry",
			new Format ("Time"),
			null,
			null
	);
	public static FieldDesc BusinessFieldIdentifier = new FieldDesc(
			"BusinessFieldIdentifier",
			"146",
			"The field in the Business Content layer that caused an error",
			new Format ("1*4Digit"),
			null,
			null
	);
	public static FieldDesc RetransId = new FieldDesc(
			"RetransId",
			"147",
			null,
			new Format ("String"),
			null,
			null
	);
	public static FieldDesc DisplayVolume = new FieldDesc(
			"DisplayVolume",
			"150",
			"Public remaining volume",
			new Format ("Volume"),
			null,
			null
	);
	public static FieldDesc OrderStatus = new FieldDesc(
			"OrderStatus",
			"156",
			"Indicates the current status of an order.",
			new Format ("String"),
			null,
			new String[] {"F", "X", "O"} // CSV list of legal values
	);
	public static FieldDesc MessageText = new FieldDesc(
			"MessageText",
			"160",
			"the description for a trading system generated message",
			new Format ("1*1024PrintableChar"),
			null,
			null
	);
	public static FieldDesc StockState = new FieldDesc(
			"StockState",
			"161",
			"the possible states that a stock may be in that are broadcast",
			new Format ("String"),
			null,
			new String[] {"AuthorizedDelayed", "AuthorizedFrozen", "AuthorizedHalted", "AuthorizedPriceMovementDelayed", "Inhibited", "InhibitedDelayed", "InhibitedFrozen", "InhibitedHalted", "InhibitedPriceMovementDelayed", "InhibitedPriceMovementFrozen"} // CSV list of legal values
	);
	/**
	 * Its three values, Bought, Sold and SoldShort, all appear in BusinessAction's list as well.
	 * Each array is a separate literal.
	 */
	public static FieldDesc PrivateBusinessAction = new FieldDesc(
			"PrivateBusinessAction",
			"162",
			"The action to take for a BusinessContent section",
			new Format ("String"),
			null,
			new String[] {"Bought", "Sold", "SoldShort"} // CSV list of legal values
	);
	public static FieldDesc SellParticipation = new FieldDesc(
			"SellParticipation",
			"166",
			"to indicate if the responsible equities specialist's participation on the sell side is active",
			new Format ("String"),
			null,
			new String[] {"On", "Off"} // CSV list of legal values
	);
	public static FieldDesc BuyParticipation = new FieldDesc(
			"BuyParticipation",
			"167",
			"to indicate if the responsible equities specialist's participation on the buy side is active",
			new Format ("String"),
			null,
			new String[] {"On", "Off"} // CSV list of legal values
	);
	/**
	 * A "Boolean" field that passes null for values, unlike the Boolean entries that list Y and N.
	 */
	public static FieldDesc NonResident = new FieldDesc(
			"NonResident",
			"168",
			"a terms marker indicating that trade participant is not a Canadian resident",
			new Format ("Boolean"),
			null,
			null
	);
	public static FieldDesc SellJitney = new FieldDesc(
			"SellJitney",
			"170",
			"marker to indicate that the sell side of a cross is being executed on behalf of another broker",
			new Format ("String"),
			null,
			null  // CSV list of legal values; no specific legal values
	);
	/**
	 * The format string "9*12AlphaNumeric" is the only one here whose leading number is above 1 in
	 * the min*max-style prefix used elsewhere. It is passed to Format unchanged.
	 */
	public static FieldDesc CUSIP = new FieldDesc(
			"CUSIP",
			"171",
			"clearing and settlement registration number",
			new Format ("9*12AlphaNumeric"),
			null,
			null
	);
	public static FieldDesc ProgramTrade = new FieldDesc(
			"ProgramTrade",
			"172",
			"the order is part of a specialized basket trade in securities comprising the S and P/TSX 60 Index to offset an options or futures position",
			new Format ("Boolean"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc SymbolFullName = new FieldDesc(
			"SymbolFullName",
			"177",
			"the security/issue symbol's complete company name",
			new Format ("1*80PrintableASCII"),
			null,
			null
	);
	public static FieldDesc PriorityTimeStamp = new FieldDesc(
			"PriorityTimeStamp",
			"178",
			"timestamp assigned by the trading engine to specify time priority of an order. Orders are sequenced in the order book based on symbol, price, and PriorityTimeStamp.",
			new Format ("String"),
			null,
			null
	);
	public static FieldDesc BidPrice = new FieldDesc(
			"BidPrice",
			"179",
			"the price a buyer is willing to pay",
			new Format ("Price"),
			null,
			null
	);
	public static FieldDesc AskPrice = new FieldDesc(
			"AskPrice",
			"180",
			"the price a seller is willing to accept",
			new Format ("Price"),
			null,
			null
	);
	public static FieldDesc TradeCorrection = new FieldDesc(
			"TradeCorrection",
			"183",
			"An indicator as to whether the Fill report is a trade correction or a normal fill",
			new Format ("String"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc RTAutofill = new FieldDesc(
			"RTAutofill",
			"184",
			"A marker to indicate a system-generated autofill against the responsible equities specialist’s account or an oddlot trader.",
			new Format ("String"),
			null,
			new String[] {"A", "G", "P"} // CSV list of legal values
	);
	public static FieldDesc ShortLimit = new FieldDesc(
			"ShortLimit",
			"185",
			"the original limit price input by trader for a short sale",
			new Format ("Price"),
			null,
			null
	);
	public static FieldDesc SpreadGoal = new FieldDesc(
			"SpreadGoal",
			"189",
			"a unique price range assigned to a stock for purposes of RT spread goal maintenance",
			new Format ("Price"),
			null,
			null
	);
	public static FieldDesc OrderKey = new FieldDesc(
			"OrderKey",
			"192",
			"unique key identifying orders in the system",
			new Format ("String"),
			null,
			null
	);
	public static FieldDesc MarketSide = new FieldDesc(
			"MarketSide",
			"197",
			"The buy or sell side of the market",
			new Format ("String"),
			null,
			new String[] {"Buy", "Sell"} // CSV list of legal values
	);
	public static FieldDesc SpecialistName = new FieldDesc(
			"SpecialistName",
			"199",
			"the stock specialist’s or oddlot trader’s full name",
			new Format ("1*30AlphaNumeric"),
			null,
			null
	);
	public static FieldDesc WashTrade = new FieldDesc(
			"WashTrade",
			"211",
			"A trade that has occurred between proprietary accounts of the same member firm",
			new Format ("String"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc TradeNumber = new FieldDesc(
			"TradeNumber",
			"220",
			"Unique identifier assigned to each trade on a per stock basis",
			new Format ("1*7Digit"),
			null,
			null
	);
	public static FieldDesc ShortExempt = new FieldDesc(
			"ShortExempt",
			"221",
			"a short sell order where the trade guarantees the stock may be shorted below the last sale price according to TSX Short-Sale Equity Trading Policy",
			new Format ("Boolean"),
			null,
			null
	);
	public static FieldDesc TotalVolume = new FieldDesc(
			"TotalVolume",
			"226",
			"the total volume for undisclosed orders",
			new Format ("1*9Digit"),
			null,
			null
	);
	public static FieldDesc TradeTimeStamp = new FieldDesc(
			"TradeTimeStamp",
			"264",
			"the time at which the trade occurred, manually set when a trade is added by Trading Services",
			new Format ("TimeStamp"),
			null,
			null
	);
	public static FieldDesc OpeningTrade = new FieldDesc(
			"OpeningTrade",
			"274",
			"An indicator as to whether the trade occurred at the opening or was the first boardlot trade of the day",
			new Format ("String"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc StockGroup = new FieldDesc(
			"StockGroup",
			"282",
			"an indicator of stock group.",
			new Format ("1*2Digit"),
			null,
			null
	);
	public static FieldDesc Market = new FieldDesc(
			"Market",
			"283",
			"Indicates the market at which a trade has occurred",
			new Format ("String"),
			null,
			new String[] {"Boardlot", "Oddlot", "SpecialTerms"} // CSV list of legal values
	);
	public static FieldDesc MGF_Setting = new FieldDesc(
			"MGF-Setting",
			"284",
			"Indicator to show if minimum guaranteed fill processing is activated for this symbol",
			new Format ("String"),
			null,
			new String[] {"On", "Off"} // CSV list of legal values
	);
	/**
	 * The format string "DirectedAddress" is not the name of any descriptor declared in this
	 * class. It is passed to Format as written.
	 */
	public static FieldDesc GatewayId = new FieldDesc(
			"GatewayId",
			"311",
			"STAMP address that identifies the gateway to which the transaction was routed",
			new Format ("DirectedAddress"),
			null,
			null
	);
	public static FieldDesc SpecialistPhoneNumber = new FieldDesc(
			"SpecialistPhoneNumber",
			"312",
			"Phone number for the specialist trader or oddlot trader for the stock.",
			new Format ("1*30AlphaNumeric"),
			null,
			null
	);
	/**
	 * RegulationId, BuyRegulationId and SellRegulationId carry the same description and the same
	 * three codes. Each builds its own array, so editing one list leaves the other two as they
	 * are.
	 */
	public static FieldDesc RegulationId = new FieldDesc(
			"RegulationId",
			"325",
			"Identification marker for UMIR specific designations to orders and Trades",
			new Format ("String"),
			null,
			new String[] {"IA", "NA", "SS"} // CSV list of legal values
	);
	public static FieldDesc BuyRegulationId = new FieldDesc(
			"BuyRegulationId",
			"326",
			"Identification marker for UMIR specific designations to orders and Trades",
			new Format ("String"),
			null,
			new String[] {"IA", "NA", "SS"} // CSV list of legal values
	);
	public static FieldDesc ATS_TimeStamp = new FieldDesc(
			"ATS-TimeStamp",
			"350",
			"the time of the transaction at the originating ATS. This will be supplied by the ATS",
			new Format ("TimeStamp"),
			null,
			null
	);
	public static FieldDesc ATS_Name = new FieldDesc(
			"ATS-Name",
			"351",
			"the Alternative Trading System where the transaction originated",
			new Format ("1*3AlphaNumeric"),
			null,
			null
	);
	public static FieldDesc Exchange_Admin = new FieldDesc(
			"Exchange-Admin",
			"380",
			"an assigned marker to transmit information to the broadcast feed and order entry sessions",
			new Format ("0*35AlphaNumeric"),
			null,
			null
	);
	public static FieldDesc CrossType = new FieldDesc(
			"CrossType",
			"390",
			"refers to one of five specialty cross types including Basis, VWAP, Contingent, Internal and STS crosses. These crosses are treated differently from regular crosses with respect to interference and or price",
			new Format ("String"),
			null,
			new String[] {"Basis", "Contgt", "Intrnl", "STS", "VWAP"} // CSV list of legal values
	);
	public static FieldDesc ATS_FeeCode = new FieldDesc(
			"ATS-FeeCode",
			"391",
			"the billing tier code associated with the Alternative Trading System",
			new Format ("1*3Alphanumeric"),
			null,
			null
	);
	public static FieldDesc BuyATS_FeeCode = new FieldDesc(
			"BuyATS-FeeCode",
			"395",
			"marker to indicate the buy side of the billing tier code associated with the Alternative Trading System.",
			new Format ("1*3Alphanumeric"),
			null,
			null
	);
	public static FieldDesc SellATS_FeeCode = new FieldDesc(
			"SellATS-FeeCode",
			"396",
			"marker to indicate the sell side of the billing tier code associated with the Alternative Trading System",
			new Format ("1*3Alphanumeric"),
			null,
			null
	);
	public static FieldDesc SellRegulationId = new FieldDesc(
			"SellRegulationId",
			"399",
			"Identification marker for UMIR specific designations to orders and Trades",
			new Format ("String"),
			null,
			new String[] {"IA", "NA", "SS"} // CSV list of legal values
	);
	/**
	 * The buy and sell variants at tags 482 and 483 repeat these three values in their own array
	 * literals.
	 */
	public static FieldDesc AccountProfile = new FieldDesc(
			"AccountProfile",
			"481",
			"Identifies the clearing account to which the transaction should be posted",
			new Format ("String"),
			null,
			new String[] {"Hedger", "MarketMaker", "Speculator"} // CSV list of legal values
	);
	public static FieldDesc BuyAccountProfile = new FieldDesc(
			"BuyAccountProfile",
			"482",
			"identifies the buy side of the clearing account to which the transaction should be posted",
			new Format ("String"),
			null,
			new String[] {"Hedger", "MarketMaker", "Speculator"} // CSV list of legal values
	);
	public static FieldDesc SellAccountProfile = new FieldDesc(
			"SellAccountProfile",
			"483",
			"Identifies the sell side of the clearing account to which the transaction should be posted.",
			new Format ("String"),
			null,
			new String[] {"Hedger", "MarketMaker", "Speculator"} // CSV list of legal values
	);
	/**
	 * The buy and sell option-position fields share the two codes O and C, each in its own array.
	 */
	public static FieldDesc BuyOptionsPosition = new FieldDesc(
			"BuyOptionsPosition",
			"484",
			"the buy position on an option",
			new Format ("String"),
			null,
			new String[] {"O", "C"} // CSV list of legal values
	);
	public static FieldDesc SellOptionsPosition = new FieldDesc(
			"SellOptionsPosition",
			"485",
			"the sell position on an option",
			new Format ("String"),
			null,
			new String[] {"O", "C"} // CSV list of legal values
	);
	public static FieldDesc Moc = new FieldDesc(
			"Moc",
			"494",
			"identifies the order as a Market On Close order",
			new Format ("Boolean"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc MocEligible = new FieldDesc(
			"MocEligible",
			"496",
			"identifies whether the stock is eligible to participate in the Market On Close session each day",
			new Format ("Boolean"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc ByPass = new FieldDesc(
			"ByPass",
			"503",
			"to indicate orders are tradable against only visible/disclosed volumes and bypasses Iceberg orders, RT participation and autofill, and the special terms book. Any part of the OrderQty balance not filled immediately is 'killed/cancelled'",
			new Format ("Boolean"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	/**
	 * The format "3Digit" has no star. CustomerType, BuyCustomerType and SellCustomerType all use
	 * this same string.
	 */
	public static FieldDesc CustomerType = new FieldDesc(
			"CustomerType",
			"504",
			"identifies the customer account type",
			new Format ("3Digit"),
			null,
			null
	);
	public static FieldDesc NCIB = new FieldDesc(
			"NCIB",
			"505",
			"Identifies Normal-Course Issuer Bid (NCIB) orders; the action of a company buying back its own outstanding shares from the markets so it can cancel them.",
			new Format ("null"),
			null,
			new String[] {"Y", "N"} // CSV list of legal values
	);
	public static FieldDesc OrigTradeID = new FieldDesc(
			"OrigTradeID",
			"506",
			"used with trade corrections to reference previously reported executions and the side initiating the cancel/correct",
			new Format ("null"),
			null,
			null  // CSV list of legal values; no specific legal values
	);
	public static FieldDesc PrivateOrigPrice = new FieldDesc(
			"PrivateOrigPrice",
			"507",
			"the original price type of an order when entered into the trading system with one of the following values:",
			new Format ("String"),
			null,
			null  // CSV list of legal values; no specific legal values
	);
	public static FieldDesc BuyCustomerType = new FieldDesc(
			"BuyCustomerType",
			"509",
			"Identifies the Cross Buy side customer account type",
			new Format ("3Digit"),
			null,
			null
	);
	public static FieldDesc SellCustomerType = new FieldDesc(
			"SellCustomerType",
			"510",
			"identifies the Cross Sell side customer account type",
			new Format ("3Digit"),
			null,
			null
	);
	/**
	 * SOROrderID1 and SOROrderID2 share a description and a format, and differ only in name and
	 * tag (511 and 512).
	 */
	public static FieldDesc SOROrderID1 = new FieldDesc(
			"SOROrderID1",
			"511",
			"(SOR) Smart Order Router Order Identifier",
			new Format ("1*15Alphanumeric"),
			null,
			null
	);
	public static FieldDesc SOROrderID2 = new FieldDesc(
			"SOROrderID2",
			"512",
			"(SOR) Smart Order Router Order Identifier",
			new Format ("1*15Alphanumeric"),
			null,
			null
	);
	/**
	 * Declared and registered last even though its tag, 247, is lower than the tags just above it.
	 * Order in this class follows declaration order, not tag order. Its description is the literal
	 * "RESERVED" and it has no value array.
	 */
	public static FieldDesc Field_247 = new FieldDesc(
		"Field_247",
		"247",
		"RESERVED",
		new Format("String"),
		null,
		null  // CSV list of legal values
	);

	/**
	 * Returns true unconditionally after making one registerFieldDesc call per descriptor declared
	 * above. Every call runs even if an earlier one has no visible effect here, because nothing in
	 * this method inspects a result.
	 */
	@Override
	public boolean load() {
		// Registration follows declaration order exactly, from AccountId through Field_247.
		// Keeping the two lists in the same order makes it easy to check that a new descriptor is
		// both declared and registered.
		registerFieldDesc(AccountId);
		registerFieldDesc(AccountType);
		registerFieldDesc(AdminNoteText);
		registerFieldDesc(BusinessAction);
		registerFieldDesc(BusinessClass);
		registerFieldDesc(BuyAccountId);
		registerFieldDesc(BuyAccountType);
		registerFieldDesc(BuyUserOrderId);
		registerFieldDesc(BuyOrderNumber);
		registerFieldDesc(CFOdOrderNumber);
		// LastSequenceReceived is registered here, between CFOdOrderNumber and ConfirmationType,
		// matching where it is declared rather than its position by tag.
		registerFieldDesc(LastSequenceReceived);
		registerFieldDesc(ConfirmationType);
		registerFieldDesc(DestAddress);
		registerFieldDesc(DisclosedVolume);
		registerFieldDesc(ErrorNumber);
		registerFieldDesc(ErrorText);
		registerFieldDesc(Jitney);
		registerFieldDesc(MaximumClockSkew);
		registerFieldDesc(MD5MessageAuth);
		registerFieldDesc(MGF_Candidate);
		registerFieldDesc(MinimumFillVolume);
		registerFieldDesc(NewOrderNumber);
		registerFieldDesc(OnStopPrice);
		registerFieldDesc(OppositeBroker);
		registerFieldDesc(OrderDuration);
		registerFieldDesc(OrderNumber);
		registerFieldDesc(Price);
		registerFieldDesc(BasketTrade);
		registerFieldDesc(ReferenceVolume);
		registerFieldDesc(SellAccountId);
		registerFieldDesc(SellAccountType);
		registerFieldDesc(SellUserOrderId);
		registerFieldDesc(SellOrderNumber);
		registerFieldDesc(MGF_Volume);
		registerFieldDesc(SequenceNumber);
		registerFieldDesc(SettlementTerms);
		registerFieldDesc(SourceAddress);
		registerFieldDesc(Symbol);
		registerFieldDesc(TimeStamp);
		registerFieldDesc(TradingSysTimeStamp);
		registerFieldDesc(Currency);
		registerFieldDesc(TS_ErrorNumber);
		registerFieldDesc(TS_ErrorText);
		registerFieldDesc(UserId);
		registerFieldDesc(Volume);
		registerFieldDesc(BrokerNumber);
		registerFieldDesc(PrincipalTrade);
		registerFieldDesc(RemainingVolume);
		registerFieldDesc(LotsOf);
		registerFieldDesc(ActionSource);
		registerFieldDesc(ExtendedHours);
		registerFieldDesc(FillNumber);
		registerFieldDesc(CancelCode);
		registerFieldDesc(StockHaltDate);
		registerFieldDesc(UserOrderId);
		registerFieldDesc(NewUserOrderId);
		registerFieldDesc(ItemNumber);
		// Retrans has a null description and is still registered like any other entry. Null
		// descriptions are passed through unchanged by this method.
		registerFieldDesc(Retrans);
		registerFieldDesc(MaxNumOfMessage);
		registerFieldDesc(OrderAction);
		registerFieldDesc(ProductType);
		registerFieldDesc(MessageId);
		registerFieldDesc(CancelledVolume);
		registerFieldDesc(TradeDate);
		registerFieldDesc(AcceptAnonymous);
		registerFieldDesc(NumberOfMessages);
		registerFieldDesc(TotalNumMessages);
		registerFieldDesc(LastMessage);
		registerFieldDesc(LastSale);
		registerFieldDesc(BoardLot);
		registerFieldDesc(TickType);
		registerFieldDesc(EquityStatus);
		registerFieldDesc(ExDividend);
		registerFieldDesc(FaceValue);
		registerFieldDesc(OpeningTime);
		registerFieldDesc(Anonymous);
		registerFieldDesc(OpenQuery);
		registerFieldDesc(OpenExtended);
		registerFieldDesc(BusinessFieldIdentifier);
		registerFieldDesc(RetransId);
		registerFieldDesc(DisplayVolume);
		registerFieldDesc(OrderStatus);
		registerFieldDesc(MessageText);
		registerFieldDesc(StockState);
		registerFieldDesc(PrivateBusinessAction);
		registerFieldDesc(SellParticipation);
		registerFieldDesc(BuyParticipation);
		registerFieldDesc(NonResident);
		registerFieldDesc(SellJitney);
		registerFieldDesc(CUSIP);
		registerFieldDesc(ProgramTrade);
		registerFieldDesc(SymbolFullName);
		registerFieldDesc(PriorityTimeStamp);
		registerFieldDesc(BidPrice);
		registerFieldDesc(AskPrice);
		registerFieldDesc(TradeCorrection);
		registerFieldDesc(RTAutofill);
		registerFieldDesc(ShortLimit);
		registerFieldDesc(SpreadGoal);
		registerFieldDesc(OrderKey);
		registerFieldDesc(MarketSide);
		registerFieldDesc(SpecialistName);
		registerFieldDesc(WashTrade);
		registerFieldDesc(TradeNumber);
		registerFieldDesc(ShortExempt);
		registerFieldDesc(TotalVolume);
		registerFieldDesc(TradeTimeStamp);
		registerFieldDesc(OpeningTrade);
		registerFieldDesc(StockGroup);
		registerFieldDesc(Market);
		registerFieldDesc(MGF_Setting);
		registerFieldDesc(GatewayId);
		registerFieldDesc(SpecialistPhoneNumber);
		registerFieldDesc(RegulationId);
		registerFieldDesc(BuyRegulationId);
		registerFieldDesc(ATS_TimeStamp);
		registerFieldDesc(ATS_Name);
		registerFieldDesc(Exchange_Admin);
		registerFieldDesc(CrossType);
		registerFieldDesc(ATS_FeeCode);
		registerFieldDesc(BuyATS_FeeCode);
		registerFieldDesc(SellATS_FeeCode);
		registerFieldDesc(SellRegulationId);
		registerFieldDesc(AccountProfile);
		registerFieldDesc(BuyAccountProfile);
		registerFieldDesc(SellAccountProfile);
		registerFieldDesc(BuyOptionsPosition);
		registerFieldDesc(SellOptionsPosition);
		registerFieldDesc(Moc);
		registerFieldDesc(MocEligible);
		registerFieldDesc(ByPass);
		registerFieldDesc(CustomerType);
		// NCIB and OrigTradeID are registered in the same way as every other descriptor. load()
		// applies no per-field conditions.
		registerFieldDesc(NCIB);
		registerFieldDesc(OrigTradeID);
		registerFieldDesc(PrivateOrigPrice);
		registerFieldDesc(BuyCustomerType);
		registerFieldDesc(SellCustomerType);
		registerFieldDesc(SOROrderID1);
		registerFieldDesc(SOROrderID2);
		// Field_247 is registered after SOROrderID2. A dictionary that keeps insertion order would
		// therefore see tag 247 after tag 512.
		registerFieldDesc(Field_247);

		// The result does not depend on any registration call, so callers get true whenever load()
		// returns normally.
		return true;
	}
}
