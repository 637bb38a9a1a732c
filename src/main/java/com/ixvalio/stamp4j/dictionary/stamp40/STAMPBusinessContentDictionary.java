/*
 * Declares the descriptors for a dictionary of business-content fields and registers them when
 * load() runs. Each descriptor is a static FieldDesc built from a name text, a numeric tag held as
 * a string, a description, a Format made from a format text, a null fifth argument and, for some
 * fields, an array of coded values. load() passes the named descriptors to the inherited
 * registerFieldDesc first and the RESERVED ones after. Two reserved descriptors share their tags
 * with named ones and are left out of load(); no other tag is declared twice. Fields are linked to
 * each other only by matching strings: format texts such as AccountId, Volume or OrderNumber
 * repeat the name text of another descriptor.
 */
package com.ixvalio.stamp4j.dictionary.stamp40;

import com.ixvalio.stamp4j.BusinessDictionary;

/**
 * All content of an instance comes from the static descriptors below, so every instance passes the
 * same FieldDesc references to registerFieldDesc when its load() runs. The fields are public and
 * not final, so assigning a new FieldDesc to one before load() changes what is registered.
 */
public class STAMPBusinessContentDictionary extends BusinessDictionary {
  /**
   * Tag 1 opens the named descriptors, which are declared close to ascending tag order. The name
   * text AccountId is reused as the format text of BuyAccountId and SellAccountId. That repeated
   * string is their only link in this class, so renaming this name text leaves those two still
   * naming AccountId.
   */
  public static FieldDesc AccountId = new FieldDesc("AccountId", "1",
      "Identifies the trading account identification", new Format(
          "String"), null, null);

  /**
   * The eight account codes appear in this class only here. BuyAccountType and SellAccountType
   * give AccountType as their format text but pass null for their own list.
   */
  public static FieldDesc AccountType = new FieldDesc("AccountType", "2",
      "Type of the trading account", new Format("String"), null,
      new String[] { "NC", "CL", "ST", "IN", "PT", "MP", "OF", "OT" });

  /**
   * No descriptor in this class carries tag 3, so the tags go from 2 to 4. The format text
   * 1*1024PrintableChar is shared word for word with ErrorText, TS_ErrorText and MessageText.
   * SymbolFullName uses a different text, 1*80PrintableASCII.
   */
  public static FieldDesc AdminNoteText = new FieldDesc("AdminNoteText",
      "4", "free-form text field for administrative notes", new Format(
          "1*1024PrintableChar"), null, null);

  /**
   * The 23 action names are in alphabetical order, ignoring case, so CFO follows Cancel.
   * OrderAction's Buy, Sell, Short and Cross, and PrivateBusinessAction's Bought, Sold and
   * SoldShort, also appear here. Each descriptor is given its own array, so adding a value here
   * changes neither of those lists.
   */
  public static FieldDesc BusinessAction = new FieldDesc("BusinessAction",
      "5", "the action to take for a BusinessContent section",
      new Format("String"), null, new String[] { "AnonymousTrades", "Bought",
          "Buy", "Cancel", "CFO", "Cross", "DelayOpenStock",
          "FirmBook", "Killed", "MarketParams", "OpenDelayedStock",
          "OrderBook", "OrderStatus", "Participation", "RTAlert", "Sell",
          "Short", "ShortCross", "Sold", "SoldShort", "STAMP-Info",
          "SymbolStatus", "TradeSummary" });

  /**
   * The sixteen class names are also in alphabetical order, ignoring case. Responses are spelled
   * two ways: CFO-Resp with a hyphen, and CrossResp, MarketCommandResp and OrderCancelResp without
   * one. These are distinct strings and are stored as written. Cancel, CFO and Cross repeat values
   * of BusinessAction in a separate array.
   */
  public static FieldDesc BusinessClass = new FieldDesc("BusinessClass",
      "6", "the message class for a Business Content Layer message",
      new Format("String"), null, new String[] { "Cancel", "CFO", "CFO-Resp",
          "Cross", "CrossResp", "ErrorReport", "FillReport",
          "MarketCommand", "MarketCommandResp", "NewOrder",
          "OrderCancelResp", "QueryRequest", "QueryResponse",
          "Renounce-FillReport", "RequestForQuote", "UserNotification" });

  /**
   * The apostrophe in this description is the typographic character U+2019, not ASCII. The stored
   * string therefore depends on the source being compiled with the encoding it was saved in.
   * BuyOrderNumber uses a plain ASCII apostrophe instead.
   */
  public static FieldDesc BuyAccountId = new FieldDesc("BuyAccountId", "7",
      "the buyer’s trading account identification", new Format(
          "AccountId"), null, null);

  /**
   * No value list is passed. The account-type codes sit only on AccountType, whose name text this
   * descriptor gives as its format.
   */
  public static FieldDesc BuyAccountType = new FieldDesc("BuyAccountType",
      "8", "the buyer’s type of trading account", new Format(
          "AccountType"), null, null);

  /**
   * Its format text names UserOrderId (tag 81), whose own format is plain String. NewUserOrderId,
   * by contrast, writes out 1*12AlphaNumeric instead of naming UserOrderId.
   */
  public static FieldDesc BuyUserOrderId = new FieldDesc("BuyUserOrderId",
      "9", "the buyer’s reference data", new Format("UserOrderId"), null,
      null);

  /**
   * BuyOrderNumber, CFOdOrderNumber, NewOrderNumber and SellOrderNumber all give OrderNumber as
   * their format text. That is the name of tag 40, whose own format is String.
   */
  public static FieldDesc BuyOrderNumber = new FieldDesc("BuyOrderNumber",
      "10", "the trading-system-assigned number for the buyer's order",
      new Format("OrderNumber"), null, null);

  /**
   * After tag 11 the next tag is 15. No descriptor in this class, named or reserved, carries 12,
   * 13 or 14.
   */
  public static FieldDesc CFOdOrderNumber = new FieldDesc("CFOdOrderNumber",
      "11", "the original order number of the order for which the CFO was issued", new Format("OrderNumber"),
      null, null);

  /**
   * Declared between tags 11 and 16, so the named block stays near ascending order. The
   * description is null, as it is for DestAddress, MD5MessageAuth, SequenceNumber, SourceAddress,
   * Retrans and RetransId. Code reading descriptions from this dictionary can meet null for these
   * unless FieldDesc replaces it. The format text names SequenceNumber, tag 50.
   */
  public static FieldDesc LastSequenceReceived = new FieldDesc("LastSequenceReceived",
      "15", null, new Format("SequenceNumber"), null, null);

  /**
   * Ten confirmation kinds in alphabetical order. Cross and Killed are also BusinessAction values,
   * stored in a separate array.
   */
  public static FieldDesc ConfirmationType = new FieldDesc(
      "ConfirmationType", "16", "the type of confirmation for a report",
      new Format("String"), null, new String[] { "Accepted",
          "AssignTimePriority", "Booked", "Cancelled", "Cross", "Frozen",
          "Killed", "Pending", "PriceAssigned", "Triggered" });

  /**
   * DestAddress (17) and SourceAddress (54) take plain String with no description. GatewayId
   * instead gives the format text DirectedAddress, which no descriptor here uses as a name.
   */
  public static FieldDesc DestAddress = new FieldDesc("DestAddress", "17",
      null, new Format("String"), null, null);

  /**
   * Volume fields get their format in two ways. This one, Volume, RemainingVolume,
   * MinimumFillVolume, CancelledVolume and TotalVolume write 1*9Digit directly. ReferenceVolume,
   * MGF_Volume, BoardLot and DisplayVolume give the text Volume, the name of tag 64.
   */
  public static FieldDesc DisclosedVolume = new FieldDesc("DisclosedVolume",
      "18", "volume of the order that is disclosed to the trading community",
      new Format("1*9Digit"), null, null);

  /**
   * No descriptor carries tag 20, so ErrorNumber (19) is followed by ErrorText (21) and reserved
   * 22. Its format text is 1*4Digit, as is BusinessFieldIdentifier's; the trading-system
   * counterpart TS_ErrorNumber has 1*5Digit.
   */
  public static FieldDesc ErrorNumber = new FieldDesc("ErrorNumber", "19",
      "The error number for an Error Response message", new Format(
          "1*4Digit"), null, null);

  /**
   * Tags 23 and 24 appear on no descriptor, so Jitney (25) comes next.
   */
  public static FieldDesc ErrorText = new FieldDesc("ErrorText", "21",
      "The description of an error", new Format("1*1024PrintableChar"),
      null, null);

  /**
   * Plain String with no value list, so unlike the Y/N flags this descriptor supplies no codes.
   */
  public static FieldDesc Jitney = new FieldDesc("Jitney", "25",
      "an order is marked as being executed on behalf of another broker",
      new Format("String"), null, null);

  /**
   * The format text has a count only before the star, 3*Digit. Most texts here have counts on both
   * sides, such as 1*9Digit, and how either shape is read is left to Format. Tag 27 appears
   * nowhere; 26 is reserved.
   */
  public static FieldDesc MaximumClockSkew = new FieldDesc("MaximumClockSkew",
      "28", "the maximum allowed clock drift for checking timestamps in seconds",
      new Format("3*Digit"), null, null);

  /**
   * 12Base64 is the only format text in this class that starts with a count but has no star. The
   * description is null.
   */
  public static FieldDesc MD5MessageAuth = new FieldDesc(
      "MD5MessageAuth", "29", null, new Format("12Base64"), null, null);

  /**
   * Java identifiers cannot contain a hyphen, so the Java name uses an underscore and the name
   * text stored in the descriptor keeps the hyphen, MGF-Candidate. The same split applies to
   * MGF_Volume, MGF_Setting, TS_ErrorNumber, TS_ErrorText and the ATS fields. This descriptor
   * passes Boolean with a null list.
   */
  public static FieldDesc MGF_Candidate = new FieldDesc("MGF-Candidate",
      "30", "a marker as to whether an order is eligible for minimum guaranteed fill",
      new Format("Boolean"), null, null);

  /**
   * MinimumFillVolume, DisclosedVolume and LotsOf all describe limits on an order's volume. No
   * descriptor in this class ties one field's value to another; each carries only its own format
   * text.
   */
  public static FieldDesc MinimumFillVolume = new FieldDesc("MinimumFillVolume",
      "31", "the minimum volume on an order that is required for a trade",
      new Format("1*9Digit"), null, null);

  /**
   * Tags 33 and 34 appear on no descriptor, so OnStopPrice (35) follows.
   */
  public static FieldDesc NewOrderNumber = new FieldDesc("NewOrderNumber", "32",
      "the new trading system assigned order number after a CFO",
      new Format("OrderNumber"), null, null);

  /**
   * Its format text NumericPrice is shared with LastSale and is also the first entry of Price's
   * value list; no descriptor here is named NumericPrice. Tag 36 appears nowhere.
   */
  public static FieldDesc OnStopPrice = new FieldDesc("OnStopPrice", "35",
      "trigger the order when the stock trades at or through the OnStopPrice",
      new Format("NumericPrice"), null, null);

  /**
   * The format text BrokerNumber matches the name of tag 70, whose own format is 1*3Digit.
   */
  public static FieldDesc OppositeBroker = new FieldDesc(
      "OppositeBroker", "37", "the broker with whom the trade occurred",
      new Format("BrokerNumber"), null, null);

  /**
   * Six duration codes. Date is one spelling used in two roles: a value here and in
   * SettlementTerms, and the format text of StockHaltDate and TradeDate. Reserved tag 38 sits
   * between OppositeBroker (37) and this tag 39.
   */
  public static FieldDesc OrderDuration = new FieldDesc("OrderDuration",
      "39", "the time for which a trade is valid", new Format(
          "String"), null, new String[] { "AllMatches", "Day", "Date",
          "FOK", "GTC", "NextMatch" });

  /**
   * Plain String with no list, yet its name text is the format text of BuyOrderNumber,
   * SellOrderNumber, CFOdOrderNumber and NewOrderNumber.
   */
  public static FieldDesc OrderNumber = new FieldDesc("OrderNumber", "40",
      "a number assigned to the order by the trading system",
      new Format("String"), null, null);

  /**
   * The list mixes NumericPrice, which elsewhere is a format text, with the literal codes MKT and
   * MBF. Eight descriptors give this descriptor's name, Price, as their format text: FaceValue,
   * EquityDecTick, EquityTickLimit, LotPriceLimit, BidPrice, AskPrice, ShortLimit and SpreadGoal.
   * OnStopPrice and LastSale use NumericPrice instead.
   */
  public static FieldDesc Price = new FieldDesc("Price", "41",
      "the limit or type of price for an order", new Format("String"),
      null, new String[] { "NumericPrice", "MKT", "MBF" });

  /**
   * String with no list. ProgramTrade, which also marks basket orders, is given the Boolean format
   * text.
   */
  public static FieldDesc BasketTrade = new FieldDesc("BasketTrade", "42",
      "the order is part of a basket trade", new Format("String"), null,
      null);

  /**
   * The format text names Volume (tag 64). Reserved 44 lies between this tag 43 and
   * SellAccountId's 45.
   */
  public static FieldDesc ReferenceVolume = new FieldDesc("ReferenceVolume",
      "43", "The existing volume of the order that is to be CFOd", new Format("Volume"), null, null);

  /**
   * Buyer tags 7 to 10 map to seller tags 45 to 48 in the same order: account id, account type,
   * user order id, order number. Each buy/sell pair shares its format text.
   */
  public static FieldDesc SellAccountId = new FieldDesc("SellAccountId",
      "45", "the seller’s trading account identification", new Format(
          "AccountId"), null, null);

  /**
   * This description ends in a full stop and BuyAccountType's does not. Descriptions are passed
   * exactly as written, punctuation included.
   */
  public static FieldDesc SellAccountType = new FieldDesc("SellAccountType",
      "46", "the seller’s type of trading account.", new Format(
          "AccountType"), null, null);

  /**
   * The apostrophe here is also the typographic U+2019, so the string depends on the source
   * encoding.
   */
  public static FieldDesc SellUserOrderId = new FieldDesc(
      "SellUserOrderId", "47", "the seller’s reference data", new Format(
          "UserOrderId"), null, null);

  /**
   * This apostrophe is typographic, while BuyOrderNumber's is ASCII. The two descriptions also
   * hyphenate trading-system-assigned differently, so they differ in more than buyer and seller.
   */
  public static FieldDesc SellOrderNumber = new FieldDesc(
      "SellOrderNumber", "48", "the trading system assigned number for the seller’s order", new Format(
          "OrderNumber"), null, null);

  /**
   * The name text is MGF-Volume, with a hyphen. The format text names Volume, and tag 49 sits just
   * before SequenceNumber (50).
   */
  public static FieldDesc MGF_Volume = new FieldDesc("MGF-Volume", "49",
      "the Minimum Guaranteed Fill volume.", new Format("Volume"), null,
      null);

  /**
   * Its name text is LastSequenceReceived's format text; its own format is 1*9Digit and its
   * description null. Tags 51 and 52 appear nowhere.
   */
  public static FieldDesc SequenceNumber = new FieldDesc(
      "SequenceNumber", "50", null, new Format("1*9Digit"), null, null);

  /**
   * Five settlement codes. Date is the same spelling as an OrderDuration value and as a format
   * text, each stored separately.
   */
  public static FieldDesc SettlementTerms = new FieldDesc(
      "SettlementTerms", "53", "the terms for settlement of the order",
      new Format("String"), null, new String[] { "Cash", "CT", "Date", "MS",
          "NN" });

  public static FieldDesc SourceAddress = new FieldDesc("SourceAddress",
      "54", null, new Format("String"), null, null);

  /**
   * Plain String. The longer company name is SymbolFullName (177), with 1*80PrintableASCII, and
   * CUSIP (171) is a separate identifier with 9*12AlphaNumeric.
   */
  public static FieldDesc Symbol = new FieldDesc("Symbol", "55",
      "the security/issue symbol", new Format("String"), null, null);

  /**
   * The format text TimeStamp is identical to this descriptor's own name text.
   * TradingSysTimeStamp, TradeTimeStamp and ATS_TimeStamp give the same text, while
   * PriorityTimeStamp is given String.
   */
  public static FieldDesc TimeStamp = new FieldDesc("TimeStamp", "56",
      "the time at which the STAMP message was sent", new Format(
          "TimeStamp"), null, null);

  public static FieldDesc TradingSysTimeStamp = new FieldDesc(
      "TradingSysTimeStamp", "57", "the time at which the BusinessAction occurred",
      new Format("TimeStamp"), null, null);

  /**
   * Only CAD and USD are passed. BuyConstraint and SellConstraint describe amounts in Canadian
   * dollars but carry 1*9Digit and no currency value of their own.
   */
  public static FieldDesc Currency = new FieldDesc("Currency", "58",
      "the currency of a price", new Format("String"), null, new String[] {
          "CAD", "USD" });

  /**
   * The name text is TS-ErrorNumber, hyphenated. Its 1*5Digit has a five where ErrorNumber's
   * 1*4Digit has a four.
   */
  public static FieldDesc TS_ErrorNumber = new FieldDesc(
      "TS-ErrorNumber", "59", "The error number for a trading system generated error",
      new Format("1*5Digit"), null, null);

  public static FieldDesc TS_ErrorText = new FieldDesc(
      "TS-ErrorText", "60", "The description for a trading system generated error", new Format(
          "1*1024PrintableChar"), null, null);

  /**
   * ListId's description asks for uniqueness per UserId each day, but no descriptor here holds
   * that rule. Tags 61 and 63 appear on no descriptor.
   */
  public static FieldDesc UserId = new FieldDesc("UserId", "62",
      "the trading system's user ID for a trader", new Format("String"),
      null, null);

  /**
   * Its name text Volume is the format text of ReferenceVolume, MGF_Volume, BoardLot and
   * DisplayVolume; its own format is 1*9Digit. Tag 65 appears nowhere.
   */
  public static FieldDesc Volume = new FieldDesc("Volume", "64",
      "the quantity of shares for an order or a Fill report",
      new Format("1*9Digit"), null, null);

  /**
   * Boolean together with a Y/N list is also passed by Anonymous and AcceptAnonymous.
   * MGF_Candidate, Retrans, NonResident, ProgramTrade and ShortExempt pass Boolean with null. When
   * adding a flag, copy the pair used by the field it should mirror.
   */
  public static FieldDesc AllOrNone = new FieldDesc("AllOrNone", "66",
      "minimum fill of order is the total volume", new Format("Boolean"),
      null, new String[] { "Y", "N" });

  /**
   * Its name text is OppositeBroker's format text. Reserved 67 and 68 precede it, and 69 appears
   * nowhere.
   */
  public static FieldDesc BrokerNumber = new FieldDesc("BrokerNumber", "70",
      "an exchange assigned number identifying a member firm",
      new Format("1*3Digit"), null, null);

  /**
   * Y/N flags are split between two format texts. This one, ExtendedHours, LastMessage,
   * ExDividend, TradeCorrection, WashTrade and OpeningTrade pair String with a Y/N list instead of
   * Boolean.
   */
  public static FieldDesc PrincipalTrade = new FieldDesc("PrincipalTrade",
      "71", "A transaction where the member as principal sells securities to or buys securities from its particular customer; i.e. a cross between a client and another account type.",
      new Format("String"), null, new String[] { "Y", "N" });

  /**
   * Writes 1*9Digit directly, as Volume does, rather than naming Volume.
   */
  public static FieldDesc RemainingVolume = new FieldDesc(
      "RemainingVolume", "72", "unfilled volume of order", new Format(
          "1*9Digit"), null, null);

  /**
   * The multiple rule in the description is not held by the descriptor. For an order of 1000 with
   * LotsOf 300, 1000 divided by 300 leaves 100, yet both values fit the 1*9Digit text and nothing
   * here compares them. Reserved 73 precedes this tag 74.
   */
  public static FieldDesc LotsOf = new FieldDesc("LotsOf", "74",
      "a special term for an order specifying that each fill must be divided into equal lots. Total volume of order must be a multiple of LotsOf",
      new Format("1*9Digit"), null, null);

  /**
   * Spelled 1*3Alphanumeric with a lowercase n, shared with ATS_FeeCode, BuyATS_FeeCode and
   * SellATS_FeeCode. MessageId, NewUserOrderId, CUSIP, StockIndex, SpecialistName and
   * SpecialistPhoneNumber use AlphaNumeric. The two spellings are different strings as passed. The
   * code list C, O, S is given as well.
   */
  public static FieldDesc ActionSource = new FieldDesc("ActionSource",
      "75", "source of the action performed on an order", new Format(
          "1*3Alphanumeric"), null, new String[] { "C", "O", "S" });

  /**
   * String with a Y/N list, like PrincipalTrade.
   */
  public static FieldDesc ExtendedHours = new FieldDesc("ExtendedHours",
      "76", "to indicate action occurred during extended hours session, also known as the Last Sale Trading Session.",
      new Format("String"), null, new String[] { "Y", "N" });

  /**
   * 1*10Digit is the widest Digit count in the class, one position more than the 1*9Digit used for
   * volumes.
   */
  public static FieldDesc FillNumber = new FieldDesc("FillNumber",
      "77", "a number assigned to a fill by the trading system",
      new Format("1*10Digit"), null, null);

  /**
   * The five codes are listed R, M, T, F, A, not alphabetically, unlike most lists here.
   */
  public static FieldDesc CancelCode = new FieldDesc("CancelCode",
      "78", "reason for cancellation", new Format("String"), null, new String[] {
          "R", "M", "T", "F", "A" });

  /**
   * The format text is Date, as for TradeDate. Reserved 79 precedes this tag 80.
   */
  public static FieldDesc StockHaltDate = new FieldDesc("StockHaltDate",
      "80", "the date on which the stock was halted.", new Format("Date"), null,
      null);

  /**
   * String here, while BuyUserOrderId and SellUserOrderId give its name text as their format. Tag
   * 82 appears nowhere, and 83 and 84 are reserved.
   */
  public static FieldDesc UserOrderId = new FieldDesc("UserOrderId",
      "81", "a unique identifier assigned by the member firm to an order.", new Format("String"), null, null);

  /**
   * Tag 85 sits between reserved 84 and 86. Its format text matches MessageId's 1*12AlphaNumeric
   * rather than naming UserOrderId.
   */
  public static FieldDesc NewUserOrderId = new FieldDesc("NewUserOrderId",
      "85", "change the unique identifier assigned by the member firm to an order.(SAM only, no default)", new Format("1*12AlphaNumeric"), null, null);

  /**
   * Tag 88 sits between reserved 87 and the reserved run 89 to 96.
   */
  public static FieldDesc ItemNumber = new FieldDesc("ItemNumber", "88",
      "item number for identifying an order in the Special Terms market", new Format("String"), null, null);

  /**
   * Boolean with a null list and a null description. RetransId (147) is a separate String
   * descriptor.
   */
  public static FieldDesc Retrans = new FieldDesc("Retrans", "97", null,
      new Format("Boolean"), null, null);

  /**
   * Same 1*5Digit text as NumberOfMessages and NumberOfTrades. TotalNumMessages gets 1*8Digit,
   * three more digit positions than a single response's count.
   */
  public static FieldDesc MaxNumOfMessage = new FieldDesc("MaxNumOfMessage", "98",
      "The maximum number of messages asked for in a Query request",
      new Format("1*5Digit"), null, null);

  /**
   * Each of its four values is also in BusinessAction, held in a separate array. Reserved 100 to
   * 103 follow this tag 99.
   */
  public static FieldDesc OrderAction = new FieldDesc("OrderAction", "99",
      "The BusinessAction for the order", new Format("String"), null, new String[] {"Buy","Sell","Short","Cross"});

  /**
   * Tag 104 follows the reserved run 100 to 103.
   */
  public static FieldDesc NumberOfTrades = new FieldDesc("NumberOfTrades",
      "104", "number of trades contained in record", new Format(
          "1*5Digit"), null, null);

  /**
   * Nine product names, not in alphabetical order. The CDNX entries differ from Equity and
   * Debenture only by their hyphenated prefix, and each is a separate value.
   */
  public static FieldDesc ProductType = new FieldDesc("ProductType", "105",
      "the product type for a symbol", new Format("String"), null, new String[] {"CDNX-Equity","CDNX-Debenture","Equity","Debenture","Futures","Option","OptionOnFutures","Strategy","SponsoredOption"});

  /**
   * Tag 106. Reserved 107 sits between it and CancelledVolume (108).
   */
  public static FieldDesc MessageId = new FieldDesc("MessageId",
      "106", "A unique identifier assigned by the STAMP Client to a BusinessContent message that is not an order", new Format(
          "1*12AlphaNumeric"), null, null);

  /**
   * Writes 1*9Digit directly rather than naming Volume.
   */
  public static FieldDesc CancelledVolume = new FieldDesc(
      "CancelledVolume", "108", "the volume that was cancelled", new Format(
          "1*9Digit"), null, null);

  /**
   * Date format text, shared with StockHaltDate.
   */
  public static FieldDesc TradeDate = new FieldDesc("TradeDate",
      "109", "Date that the trade occurred", new Format("Date"), null, null);

  /**
   * Boolean with a Y/N list, the same pair as Anonymous (129).
   */
  public static FieldDesc AcceptAnonymous = new FieldDesc(
      "AcceptAnonymous", "110", "Flag to indicate if a stock symbol is eligible to accept Anonymous orders",
      new Format("Boolean"), null, new String[] { "Y", "N" });

  /**
   * Tags 111 to 113 are consecutive: this count, the expected total, then the last-in-series
   * marker.
   */
  public static FieldDesc NumberOfMessages = new FieldDesc(
      "NumberOfMessages", "111", "Number of messages contained in the query response",
      new Format("1*5Digit"), null, null);

  /**
   * 1*8Digit is used by this descriptor alone.
   */
  public static FieldDesc TotalNumMessages = new FieldDesc(
      "TotalNumMessages", "112", "The total number of messages expected for a Query response",
      new Format("1*8Digit"), null, null);

  /**
   * String with a Y/N list rather than Boolean.
   */
  public static FieldDesc LastMessage = new FieldDesc(
      "LastMessage", "113", "A marker to indicate that the current query response is the last in a series",
      new Format("String"), null, new String[] { "Y", "N" });

  /**
   * NumericPrice, like OnStopPrice, rather than the Price text used by most price fields.
   */
  public static FieldDesc LastSale = new FieldDesc("LastSale", "114",
      "last sale price of a stock", new Format("NumericPrice"), null, null);

  /**
   * The format text names Volume. LotPriceLimit (131) is a separate descriptor with the Price
   * text.
   */
  public static FieldDesc BoardLot = new FieldDesc("BoardLot", "115",
      "board lot volume", new Format("Volume"), null, null);

  /**
   * Decimal is the format text of this descriptor alone. EquityDecTick gives Price instead.
   */
  public static FieldDesc TickType = new FieldDesc("TickType", "116",
      "the unit of a tick", new Format("Decimal"), null, null);

  /**
   * Tag 117 is also carried by the reserved Field_117, so two descriptors declared here share it.
   * Only this one is passed to registerFieldDesc. Two codes are listed, O and H.
   */
  public static FieldDesc EquityStatus = new FieldDesc("EquityStatus",
      "117", "the status of an equity", new Format("String"), null, new String[] {"O","H"});

  /**
   * String with a Y/N list.
   */
  public static FieldDesc ExDividend = new FieldDesc("ExDividend",
      "118", "indicates that a stock is in an ex-dividend period", new Format("String"), null, new String[] { "Y", "N" });

  /**
   * Price format text, the name of tag 41.
   */
  public static FieldDesc FaceValue = new FieldDesc("FaceValue",
      "119", "the face value of a debenture", new Format("Price"), null, null);

  /**
   * Time is the format text of this descriptor and of the thirteen open and close times declared
   * after it. Their tags run from 125 to 143, mixed with price and flag fields. Tags 121 to 124
   * are reserved.
   */
  public static FieldDesc OpeningTime = new FieldDesc("OpeningTime",
      "120", "the opening time for a stock", new Format("Time"), null, null);

  /**
   * Open and close times pair up by name: Entry 133/125, OrderSummary 132/126, Query 135/127,
   * Extended 137/136, MBF 142/140, StockTable 143/141. No descriptor here checks that an open time
   * comes before its close.
   */
  public static FieldDesc CloseEntry = new FieldDesc("CloseEntry",
      "125", "the time the market closes for trading", new Format("Time"), null, null);

  public static FieldDesc CloseOrderSummary = new FieldDesc("CloseOrderSummary",
      "126", "the end of the order summary query session ends", new Format("Time"), null, null);

  public static FieldDesc CloseQuery = new FieldDesc("CloseQuery",
      "127", "the end of queries for the day", new Format("Time"), null, null);

  /**
   * Price format text, while TickType (116) uses Decimal.
   */
  public static FieldDesc EquityDecTick = new FieldDesc("EquityDecTick",
      "128", "size of tick for stock trading in decimals.", new Format("Price"), null, null);

  /**
   * Boolean with a Y/N list.
   */
  public static FieldDesc Anonymous = new FieldDesc("Anonymous",
      "129", "flag to indicate if order is anonymous", new Format("Boolean"), null, new String[] { "Y", "N" });

  /**
   * Price format text.
   */
  public static FieldDesc EquityTickLimit = new FieldDesc("EquityTickLimit",
      "130", "price limit for tick determination", new Format("Price"), null, null);

  public static FieldDesc LotPriceLimit = new FieldDesc("LotPriceLimit",
      "131", "price limit for determining boardlot", new Format("Price"), null, null);

  public static FieldDesc OpenOrderSummary = new FieldDesc("OpenOrderSummary",
      "132", "the beginning of the order summary query session", new Format("Time"), null, null);

  public static FieldDesc OpenEntry = new FieldDesc("OpenEntry",
      "133", "the time the market opens for trading", new Format("Time"), null, null);

  /**
   * PreOpenEntry has no matching close time among the descriptors.
   */
  public static FieldDesc PreOpenEntry = new FieldDesc("PreOpenEntry",
      "134", "the time pre-open order entry can begin.", new Format("Time"), null, null);

  public static FieldDesc OpenQuery = new FieldDesc("OpenQuery",
      "135", "the beginning time for queries", new Format("Time"), null, null);

  public static FieldDesc CloseExtended = new FieldDesc("CloseExtended",
      "136", "the time the extended session closes", new Format("Time"), null, null);

  public static FieldDesc OpenExtended = new FieldDesc("OpenExtended",
      "137", "the time the extended session opens for order entry", new Format("Time"), null, null);

  /**
   * Reserved 138 and 139 precede this tag 140.
   */
  public static FieldDesc CloseMBF = new FieldDesc("CloseMBF",
      "140", "the time the Must Be Filled session closes", new Format("Time"), null, null);

  public static FieldDesc CloseStockTable = new FieldDesc("CloseStockTable",
      "141", "the end of the stock table query session", new Format("Time"), null, null);

  public static FieldDesc OpenMBF = new FieldDesc("OpenMBF",
      "142", "the time the Must Be Filled session opens", new Format("Time"), null, null);

  public static FieldDesc OpenStockTable = new FieldDesc("OpenStockTable",
      "143", "the beginning of the stock table query session", new Format("Time"), null, null);

  /**
   * If its value is a tag such as 488, the highest tag declared here, that tag has three digits
   * and fits within the four positions of 1*4Digit. Reserved 145 precedes it, and 144 appears
   * nowhere.
   */
  public static FieldDesc BusinessFieldIdentifier = new FieldDesc("BusinessFieldIdentifier",
      "146", "The field in the Business Content layer that caused an error",
      new Format("1*4Digit"), null, null);

  /**
   * String with a null description; its name pairs with Retrans (97), and the two are independent
   * descriptors.
   */
  public static FieldDesc RetransId = new FieldDesc("RetransId", "147",
      null, new Format("String"), null, null);

  /**
   * The format text names Volume. Tags 148, 149 and 151 appear nowhere.
   */
  public static FieldDesc DisplayVolume = new FieldDesc(
      "DisplayVolume", "150", "Public remaining volume", new Format(
          "Volume"), null, null);

  /**
   * Declared and registered before MarketType although its tag 156 is higher than 152, so neither
   * the declarations nor load() keep strict tag order. Tags 154 and 155 are reserved, 153 appears
   * nowhere. Codes F, X and O.
   */
  public static FieldDesc OrderStatus = new FieldDesc(
      "OrderStatus", "156", "Indicates the current status of an order.", new Format(
          "String"), null, new String[] { "F", "X", "O" });

  /**
   * A single value, Equity, is listed.
   */
  public static FieldDesc MarketType = new FieldDesc(
      "MarketType", "152", "the type of market the parameters refer to", new Format(
          "String"), null, new String[] { "Equity" });

  /**
   * Reserved 157 and 159 surround 158, which appears nowhere.
   */
  public static FieldDesc MessageText = new FieldDesc("MessageText",
      "160", "the description for a trading system generated message", new Format("1*1024PrintableChar"), null, null);

  /**
   * Ten states, each starting with Authorized or Inhibited: four Authorized forms and six
   * Inhibited ones. For example, InhibitedPriceMovementFrozen is listed but
   * AuthorizedPriceMovementFrozen is not, and plain Inhibited is listed but plain Authorized is
   * not.
   */
  public static FieldDesc StockState = new FieldDesc("StockState",
      "161", "the possible states that a stock may be in that are broadcast", new Format("String"), null, new String[] {"AuthorizedDelayed","AuthorizedFrozen","AuthorizedHalted","AuthorizedPriceMovementDelayed","Inhibited","InhibitedDelayed","InhibitedFrozen","InhibitedHalted","InhibitedPriceMovementDelayed","InhibitedPriceMovementFrozen"});

  /**
   * Bought, Sold and SoldShort are also BusinessAction values, held in a separate array.
   */
  public static FieldDesc PrivateBusinessAction = new FieldDesc("PrivateBusinessAction",
      "162", "The action to take for a BusinessContent section", new Format("String"), null, new String[] {"Bought","Sold","SoldShort"});

  /**
   * The sell side is declared first (166) and the buy side second (167). Account, regulation and
   * fee-code pairs put Buy first. On and Off are also MGF_Setting's values.
   */
  public static FieldDesc SellParticipation = new FieldDesc("SellParticipation",
      "166", "to indicate if the responsible equities specialist's participation on the sell side is active", new Format("String"), null, new String[] {"On","Off"});

  public static FieldDesc BuyParticipation = new FieldDesc("BuyParticipation",
      "167", "to indicate if the responsible equities specialist's participation on the buy side is active", new Format("String"), null, new String[] {"On","Off"});

  /**
   * Boolean with a null list. Reserved 169 and 170 follow this tag 168.
   */
  public static FieldDesc NonResident = new FieldDesc("NonResident",
      "168", "a terms marker indicating that trade participant is not a Canadian resident", new Format("Boolean"), null, null);

  /**
   * 9*12AlphaNumeric has the highest lower count of any format text in the class.
   */
  public static FieldDesc CUSIP = new FieldDesc("CUSIP",
      "171", "clearing and settlement registration number", new Format("9*12AlphaNumeric"), null, null);

  /**
   * Boolean with a null list, unlike BasketTrade's String. Reserved 173 to 175 follow.
   */
  public static FieldDesc ProgramTrade = new FieldDesc("ProgramTrade",
      "172", "the order is part of a specialized basket trade in securities comprising the TSX 100 Index or Toronto 35 Index to offset an options or futures position", new Format("Boolean"), null, null);

  /**
   * Passes a value list together with a counted format text; three index names are listed.
   */
  public static FieldDesc StockIndex = new FieldDesc("StockIndex",
      "176", "an indicator of membership in a stock index", new Format("1*10AlphaNumeric"), null, new String[] {"TSE35","TSE100","TSE300"});

  /**
   * The only PrintableASCII text; the free-text fields use 1*1024PrintableChar.
   */
  public static FieldDesc SymbolFullName = new FieldDesc("SymbolFullName",
      "177", "the security/issue symbol's complete company name", new Format("1*80PrintableASCII"), null, null);

  /**
   * String rather than the TimeStamp format text used by the other timestamp fields.
   */
  public static FieldDesc PriorityTimeStamp = new FieldDesc("PriorityTimeStamp",
      "178", "timestamp assigned by the trading engine to specify time priority of an order. Orders are sequenced in the order book based on symbol, price, and PriorityTimeStamp.", new Format("String"), null, null);

  /**
   * Price format text, as for AskPrice (180).
   */
  public static FieldDesc BidPrice = new FieldDesc("BidPrice",
      "179", "the price a buyer is willing to pay", new Format("Price"), null, null);

  public static FieldDesc AskPrice = new FieldDesc("AskPrice",
      "180", "the price a seller is willing to accept", new Format("Price"), null, null);

  /**
   * Reserved 181 and 182 precede this tag 183.
   */
  public static FieldDesc TradeCorrection = new FieldDesc("TradeCorrection",
      "183", "An indicator as to whether the Fill report is a trade correction or a normal fill", new Format("String"), null, new String[] { "Y", "N" });

  /**
   * Typographic apostrophe again. Three codes are listed: A, G and P.
   */
  public static FieldDesc RTAutofill = new FieldDesc("RTAutofill",
      "184", "A marker to indicate a system-generated autofill against the responsible equities specialist’s account or an oddlot trader.", new Format("String"), null, new String[] { "A", "G", "P" });

  /**
   * Price format text. Tags 186 to 188 after it are reserved.
   */
  public static FieldDesc ShortLimit = new FieldDesc("ShortLimit",
      "185", "the original limit price input by trader for a short sale", new Format("Price"), null, null);

  /**
   * Tag 189. Reserved 190 and 191 follow.
   */
  public static FieldDesc SpreadGoal = new FieldDesc("SpreadGoal",
      "189", "a unique price range assigned to a stock for purposes of RT spread goal maintenance", new Format("Price"), null, null);

  /**
   * Tag 192. Reserved 193 to 196 come before MarketSide (197).
   */
  public static FieldDesc OrderKey = new FieldDesc("OrderKey",
      "192", "unique key identifying orders in the system", new Format("String"), null, null);

  /**
   * Buy and Sell are also values of BusinessAction and OrderAction, each in its own array.
   */
  public static FieldDesc MarketSide = new FieldDesc("MarketSide",
      "197", "The buy or sell side of the market", new Format("String"), null,
      new String[] { "Buy", "Sell" });

  /**
   * Typographic apostrophe. 1*30AlphaNumeric is shared with SpecialistPhoneNumber.
   */
  public static FieldDesc SpecialistName = new FieldDesc("SpecialistName",
      "199", "the stock specialist’s or oddlot trader’s full name", new Format("1*30AlphaNumeric"), null, null);

  /**
   * Tag 211 is shared with the reserved Field_211, and this descriptor is the one registered. The
   * reserved run 200 to 215 around it skips 211 in load().
   */
  public static FieldDesc WashTrade = new FieldDesc("WashTrade",
      "211", "A trade that has occurred between proprietary accounts of the same member firm", new Format("String"), null, new String[] { "Y", "N" });

  /**
   * A value of nine digits is at most 999,999,999, the same width as SellConstraint.
   */
  public static FieldDesc BuyConstraint = new FieldDesc("BuyConstraint",
      "216", "dollar value of buys over the sells in Canadian dollars", new Format("1*9Digit"), null, null);

  public static FieldDesc SellConstraint = new FieldDesc("SellConstraint",
      "217", "dollar value of sells over the buys in Canadian dollars", new Format("1*9Digit"), null, null);

  /**
   * Tags 218 to 221 are consecutive named fields.
   */
  public static FieldDesc PortfolioName = new FieldDesc("PortfolioName",
      "218", "name of the Portfolio assigned by the Client", new Format("String"), null, null);

  /**
   * The per-UserId daily uniqueness in its description is not held by this descriptor.
   */
  public static FieldDesc ListId = new FieldDesc("ListId",
      "219", "the identification of the wave submitted by the client. Must be unique per UserId each day", new Format("String"), null, null);

  /**
   * 1*7Digit is used by this descriptor alone.
   */
  public static FieldDesc TradeNumber = new FieldDesc("TradeNumber",
      "220", "Unique identifier assigned to each trade on a per stock basis", new Format("1*7Digit"), null, null);

  /**
   * Boolean with a null list. Reserved 222 follows, and 224 appears nowhere.
   */
  public static FieldDesc ShortExempt = new FieldDesc("ShortExempt",
      "221", "a short sell order where the trade guarantees the stock may be shorted below the last sale price according to TSX Short-Sale Equity Trading Policy", new Format("Boolean"), null, null);

  /**
   * Numeric here, not Digit; only this descriptor and ListNumberOfOrders use that text.
   */
  public static FieldDesc ListSequenceNumber = new FieldDesc("ListSequenceNumber",
      "223", "order number in the list of orders", new Format("1*4Numeric"), null, null);

  /**
   * Tag 226. Reserved 227 to 230 follow.
   */
  public static FieldDesc TotalVolume = new FieldDesc("TotalVolume",
      "226", "the total volume for undisclosed orders", new Format("1*9Digit"), null, null);

  public static FieldDesc ListNumberOfOrders = new FieldDesc("ListNumberOfOrders",
      "231", "total number of orders in the list or wave", new Format("1*4Numeric"), null, null);

  /**
   * Tag 264. Reserved descriptors fill every tag from 232 to 263 before it.
   */
  public static FieldDesc TradeTimeStamp = new FieldDesc(
      "TradeTimeStamp", "264", "the time at which the trade occurred, manually set when a trade is added by Trading Services",
      new Format("TimeStamp"), null, null);

  /**
   * Tag 274. Reserved 275 to 281 follow.
   */
  public static FieldDesc OpeningTrade = new FieldDesc("OpeningTrade",
      "274", "An indicator as to whether the trade occurred at the opening or was the first boardlot trade of the day", new Format("String"), null, new String[] { "Y", "N" });

  /**
   * 1*2Digit is used by this descriptor alone.
   */
  public static FieldDesc StockGroup = new FieldDesc("StockGroup",
      "282", "an indicator of stock group.", new Format("1*2Digit"), null, null);

  /**
   * Three market names are listed.
   */
  public static FieldDesc Market = new FieldDesc("Market",
      "283", "Indicates the market at which a trade has occurred", new Format("String"), null, new String[] { "Boardlot", "Oddlot", "SpecialTerms" });

  /**
   * The name text is MGF-Setting, hyphenated. The values match the participation fields' On and
   * Off.
   */
  public static FieldDesc MGF_Setting = new FieldDesc("MGF-Setting",
      "284", "Indicator to show if minimum guaranteed fill processing is activated for this symbol", new Format("String"), null, new String[] { "On", "Off" });

  /**
   * DirectedAddress is used by this descriptor alone. Reserved 285 to 310 come before it.
   */
  public static FieldDesc GatewayId = new FieldDesc("GatewayId",
      "311", "STAMP address that identifies the gateway to which the transaction was routed", new Format("DirectedAddress"), null, null);

  public static FieldDesc SpecialistPhoneNumber = new FieldDesc("SpecialistPhoneNumber",
      "312", "Phone number for the specialist trader or oddlot trader for the stock.", new Format("1*30AlphaNumeric"), null, null);

  /**
   * RegulationId, BuyRegulationId (326) and SellRegulationId (399) pass the same description and
   * the same three codes, each as its own array.
   */
  public static FieldDesc RegulationId = new FieldDesc("RegulationId",
      "325", "Identification marker for UMIR specific designations to orders and Trades", new Format("String"), null, new String[] { "IA", "NA", "SS" });

  public static FieldDesc BuyRegulationId = new FieldDesc("BuyRegulationId",
      "326", "Identification marker for UMIR specific designations to orders and Trades", new Format("String"), null, new String[] { "IA", "NA", "SS" });

  /**
   * The name text is ATS-TimeStamp. The format text TimeStamp is the name of tag 56.
   */
  public static FieldDesc ATS_TimeStamp = new FieldDesc("ATS-TimeStamp",
      "350", "the time of the transaction at the originating ATS. This will be supplied by the ATS", new Format("TimeStamp"), null, null);

  /**
   * Tag 351. Tag 352 appears nowhere, and reserved 353 to 389 follow.
   */
  public static FieldDesc ATS_Name = new FieldDesc("ATS-Name",
      "351", "the Alternative Trading System where the transaction originated", new Format("String"), null, null);

  /**
   * Five values, matching the five kinds the description counts. Abbreviations such as Contgt and
   * Intrnl are stored as written.
   */
  public static FieldDesc CrossType = new FieldDesc("CrossType",
      "390", "refers to one of five specialty cross types including Basis, VWAP, Contingent, Internal and STS crosses. These crosses are treated differently from regular crosses with respect to interference and or price", new Format("String"), null, new String[] { "Basis", "Contgt", "Intrnl", "STS", "VWAP" });

  /**
   * Hyphenated name text ATS-FeeCode. The buy and sell variants use 395 and 396.
   */
  public static FieldDesc ATS_FeeCode = new FieldDesc("ATS-FeeCode",
      "391", "the billing tier code associated with the Alternative Trading System", new Format("1*3Alphanumeric"), null, null);

  public static FieldDesc BuyATS_FeeCode = new FieldDesc("BuyATS-FeeCode",
      "395", "marker to indicate the buy side of the billing tier code associated with the Alternative Trading System.", new Format("1*3Alphanumeric"), null, null);

  public static FieldDesc SellATS_FeeCode = new FieldDesc("SellATS-FeeCode",
      "396", "marker to indicate the sell side of the billing tier code associated with the Alternative Trading System", new Format("1*3Alphanumeric"), null, null);

  /**
   * Declared apart from BuyRegulationId (326) because its tag is 399.
   */
  public static FieldDesc SellRegulationId = new FieldDesc("SellRegulationId",
      "399", "Identification marker for UMIR specific designations to orders and Trades", new Format("String"), null, new String[] { "IA", "NA", "SS" });

  /**
   * The same three profile names are passed to the Buy (482) and Sell (483) variants as separate
   * arrays.
   */
  public static FieldDesc AccountProfile = new FieldDesc("AccountProfile",
      "481", "Identifies the clearing account to which the transaction should be posted", new Format("String"), null, new String[] { "Hedger", "MarketMaker", "Speculator" });

  public static FieldDesc BuyAccountProfile = new FieldDesc("BuyAccountProfile",
      "482", "identifies the buy side of the clearing account to which the transaction should be posted", new Format("String"), null, new String[] { "Hedger", "MarketMaker", "Speculator" });

  public static FieldDesc SellAccountProfile = new FieldDesc("SellAccountProfile",
      "483", "Identifies the sell side of the clearing account to which the transaction should be posted.", new Format("String"), null, new String[] { "Hedger", "MarketMaker", "Speculator" });

  /**
   * Buy (484) and Sell (485) positions both list O and C. Reserved 486 to 488 follow.
   */
  public static FieldDesc BuyOptionsPosition = new FieldDesc("BuyOptionsPosition",
      "484", "the buy position on an option", new Format("String"), null, new String[] { "O", "C" });

  public static FieldDesc SellOptionsPosition = new FieldDesc("SellOptionsPosition",
      "485", "the sell position on an option", new Format("String"), null, new String[] { "O", "C" });

  /**
   * The reserved block starts here and runs in ascending tag order to Field_488. Name texts keep
   * the underscore, Field_22. Each passes String, a null list and the text RESERVED, except 307,
   * 309 and 310, which say RESERVED (User Defined).
   */
  public static FieldDesc Field_22 = new FieldDesc("Field_22", "22",
      "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_26 = new FieldDesc("Field_26", "26", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_38 = new FieldDesc("Field_38", "38", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_44 = new FieldDesc("Field_44", "44", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_67 = new FieldDesc("Field_67", "67", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_68 = new FieldDesc("Field_68", "68", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_73 = new FieldDesc("Field_73", "73", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_79 = new FieldDesc("Field_79", "79", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_83 = new FieldDesc("Field_83", "83", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_84 = new FieldDesc("Field_84", "84", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_86 = new FieldDesc("Field_86", "86", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_87 = new FieldDesc("Field_87", "87", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_89 = new FieldDesc("Field_89", "89", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_90 = new FieldDesc("Field_90", "90", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_91 = new FieldDesc("Field_91", "91", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_92 = new FieldDesc("Field_92", "92", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_93 = new FieldDesc("Field_93", "93", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_94 = new FieldDesc("Field_94", "94", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_95 = new FieldDesc("Field_95", "95", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_96 = new FieldDesc("Field_96", "96", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_100 = new FieldDesc("Field_100", "100", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_101 = new FieldDesc("Field_101", "101", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_102 = new FieldDesc("Field_102", "102", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_103 = new FieldDesc("Field_103", "103", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_107 = new FieldDesc("Field_107", "107", "RESERVED", new Format("String"), null, null);

  /** Not registered in load(): tag 117 is EquityStatus. */
  public static FieldDesc Field_117 = new FieldDesc("Field_117", "117", "RESERVED", new Format("String"), null, null);

  /**
   * By tag, Field_117 falls between Field_107 and this one.
   */
  public static FieldDesc Field_121 = new FieldDesc("Field_121", "121", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_122 = new FieldDesc("Field_122", "122", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_123 = new FieldDesc("Field_123", "123", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_124 = new FieldDesc("Field_124", "124", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_138 = new FieldDesc("Field_138", "138", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_139 = new FieldDesc("Field_139", "139", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_145 = new FieldDesc("Field_145", "145", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_154 = new FieldDesc("Field_154", "154", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_155 = new FieldDesc("Field_155", "155", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_157 = new FieldDesc("Field_157", "157", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_159 = new FieldDesc("Field_159", "159", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_163 = new FieldDesc("Field_163", "163", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_164 = new FieldDesc("Field_164", "164", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_165 = new FieldDesc("Field_165", "165", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_169 = new FieldDesc("Field_169", "169", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_170 = new FieldDesc("Field_170", "170", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_173 = new FieldDesc("Field_173", "173", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_174 = new FieldDesc("Field_174", "174", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_175 = new FieldDesc("Field_175", "175", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_181 = new FieldDesc("Field_181", "181", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_182 = new FieldDesc("Field_182", "182", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_186 = new FieldDesc("Field_186", "186", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_187 = new FieldDesc("Field_187", "187", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_188 = new FieldDesc("Field_188", "188", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_190 = new FieldDesc("Field_190", "190", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_191 = new FieldDesc("Field_191", "191", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_193 = new FieldDesc("Field_193", "193", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_194 = new FieldDesc("Field_194", "194", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_195 = new FieldDesc("Field_195", "195", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_196 = new FieldDesc("Field_196", "196", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_198 = new FieldDesc("Field_198", "198", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_200 = new FieldDesc("Field_200", "200", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_201 = new FieldDesc("Field_201", "201", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_202 = new FieldDesc("Field_202", "202", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_203 = new FieldDesc("Field_203", "203", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_204 = new FieldDesc("Field_204", "204", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_205 = new FieldDesc("Field_205", "205", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_206 = new FieldDesc("Field_206", "206", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_207 = new FieldDesc("Field_207", "207", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_208 = new FieldDesc("Field_208", "208", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_209 = new FieldDesc("Field_209", "209", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_210 = new FieldDesc("Field_210", "210", "RESERVED", new Format("String"), null, null);

  /** Not registered in load(): tag 211 is WashTrade. */
  public static FieldDesc Field_211 = new FieldDesc("Field_211", "211", "RESERVED", new Format("String"), null, null);

  /**
   * Field_211 falls between Field_210 and this one by tag.
   */
  public static FieldDesc Field_212 = new FieldDesc("Field_212", "212", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_213 = new FieldDesc("Field_213", "213", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_214 = new FieldDesc("Field_214", "214", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_215 = new FieldDesc("Field_215", "215", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_222 = new FieldDesc("Field_222", "222", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_225 = new FieldDesc("Field_225", "225", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_227 = new FieldDesc("Field_227", "227", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_228 = new FieldDesc("Field_228", "228", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_229 = new FieldDesc("Field_229", "229", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_230 = new FieldDesc("Field_230", "230", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_232 = new FieldDesc("Field_232", "232", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_233 = new FieldDesc("Field_233", "233", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_234 = new FieldDesc("Field_234", "234", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_235 = new FieldDesc("Field_235", "235", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_236 = new FieldDesc("Field_236", "236", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_237 = new FieldDesc("Field_237", "237", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_238 = new FieldDesc("Field_238", "238", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_239 = new FieldDesc("Field_239", "239", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_240 = new FieldDesc("Field_240", "240", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_241 = new FieldDesc("Field_241", "241", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_242 = new FieldDesc("Field_242", "242", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_243 = new FieldDesc("Field_243", "243", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_244 = new FieldDesc("Field_244", "244", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_245 = new FieldDesc("Field_245", "245", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_246 = new FieldDesc("Field_246", "246", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_247 = new FieldDesc("Field_247", "247", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_248 = new FieldDesc("Field_248", "248", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_249 = new FieldDesc("Field_249", "249", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_250 = new FieldDesc("Field_250", "250", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_251 = new FieldDesc("Field_251", "251", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_252 = new FieldDesc("Field_252", "252", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_253 = new FieldDesc("Field_253", "253", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_254 = new FieldDesc("Field_254", "254", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_255 = new FieldDesc("Field_255", "255", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_256 = new FieldDesc("Field_256", "256", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_257 = new FieldDesc("Field_257", "257", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_258 = new FieldDesc("Field_258", "258", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_259 = new FieldDesc("Field_259", "259", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_260 = new FieldDesc("Field_260", "260", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_261 = new FieldDesc("Field_261", "261", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_262 = new FieldDesc("Field_262", "262", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_263 = new FieldDesc("Field_263", "263", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_265 = new FieldDesc("Field_265", "265", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_266 = new FieldDesc("Field_266", "266", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_267 = new FieldDesc("Field_267", "267", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_268 = new FieldDesc("Field_268", "268", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_269 = new FieldDesc("Field_269", "269", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_270 = new FieldDesc("Field_270", "270", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_271 = new FieldDesc("Field_271", "271", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_272 = new FieldDesc("Field_272", "272", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_273 = new FieldDesc("Field_273", "273", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_275 = new FieldDesc("Field_275", "275", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_276 = new FieldDesc("Field_276", "276", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_277 = new FieldDesc("Field_277", "277", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_278 = new FieldDesc("Field_278", "278", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_279 = new FieldDesc("Field_279", "279", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_280 = new FieldDesc("Field_280", "280", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_281 = new FieldDesc("Field_281", "281", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_285 = new FieldDesc("Field_285", "285", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_286 = new FieldDesc("Field_286", "286", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_287 = new FieldDesc("Field_287", "287", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_288 = new FieldDesc("Field_288", "288", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_289 = new FieldDesc("Field_289", "289", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_290 = new FieldDesc("Field_290", "290", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_291 = new FieldDesc("Field_291", "291", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_292 = new FieldDesc("Field_292", "292", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_293 = new FieldDesc("Field_293", "293", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_294 = new FieldDesc("Field_294", "294", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_295 = new FieldDesc("Field_295", "295", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_296 = new FieldDesc("Field_296", "296", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_297 = new FieldDesc("Field_297", "297", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_298 = new FieldDesc("Field_298", "298", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_299 = new FieldDesc("Field_299", "299", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_300 = new FieldDesc("Field_300", "300", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_301 = new FieldDesc("Field_301", "301", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_302 = new FieldDesc("Field_302", "302", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_303 = new FieldDesc("Field_303", "303", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_304 = new FieldDesc("Field_304", "304", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_305 = new FieldDesc("Field_305", "305", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_306 = new FieldDesc("Field_306", "306", "RESERVED", new Format("String"), null, null);

  /**
   * One of three reserved descriptors, with 309 and 310, whose description differs. Field_308
   * between them is plain RESERVED.
   */
  public static FieldDesc Field_307 = new FieldDesc("Field_307", "307", "RESERVED (User Defined)", new Format("String"), null, null);

  public static FieldDesc Field_308 = new FieldDesc("Field_308", "308", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_309 = new FieldDesc("Field_309", "309", "RESERVED (User Defined)", new Format("String"), null, null);

  public static FieldDesc Field_310 = new FieldDesc("Field_310", "310", "RESERVED (User Defined)", new Format("String"), null, null);

  public static FieldDesc Field_313 = new FieldDesc("Field_313", "313", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_314 = new FieldDesc("Field_314", "314", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_315 = new FieldDesc("Field_315", "315", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_316 = new FieldDesc("Field_316", "316", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_318 = new FieldDesc("Field_318", "318", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_319 = new FieldDesc("Field_319", "319", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_320 = new FieldDesc("Field_320", "320", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_321 = new FieldDesc("Field_321", "321", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_322 = new FieldDesc("Field_322", "322", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_323 = new FieldDesc("Field_323", "323", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_324 = new FieldDesc("Field_324", "324", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_327 = new FieldDesc("Field_327", "327", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_328 = new FieldDesc("Field_328", "328", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_329 = new FieldDesc("Field_329", "329", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_330 = new FieldDesc("Field_330", "330", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_331 = new FieldDesc("Field_331", "331", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_332 = new FieldDesc("Field_332", "332", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_333 = new FieldDesc("Field_333", "333", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_334 = new FieldDesc("Field_334", "334", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_335 = new FieldDesc("Field_335", "335", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_336 = new FieldDesc("Field_336", "336", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_337 = new FieldDesc("Field_337", "337", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_338 = new FieldDesc("Field_338", "338", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_339 = new FieldDesc("Field_339", "339", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_340 = new FieldDesc("Field_340", "340", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_341 = new FieldDesc("Field_341", "341", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_342 = new FieldDesc("Field_342", "342", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_343 = new FieldDesc("Field_343", "343", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_344 = new FieldDesc("Field_344", "344", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_345 = new FieldDesc("Field_345", "345", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_346 = new FieldDesc("Field_346", "346", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_347 = new FieldDesc("Field_347", "347", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_348 = new FieldDesc("Field_348", "348", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_349 = new FieldDesc("Field_349", "349", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_353 = new FieldDesc("Field_353", "353", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_354 = new FieldDesc("Field_354", "354", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_355 = new FieldDesc("Field_355", "355", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_356 = new FieldDesc("Field_356", "356", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_357 = new FieldDesc("Field_357", "357", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_358 = new FieldDesc("Field_358", "358", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_359 = new FieldDesc("Field_359", "359", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_360 = new FieldDesc("Field_360", "360", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_361 = new FieldDesc("Field_361", "361", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_362 = new FieldDesc("Field_362", "362", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_363 = new FieldDesc("Field_363", "363", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_364 = new FieldDesc("Field_364", "364", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_365 = new FieldDesc("Field_365", "365", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_366 = new FieldDesc("Field_366", "366", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_367 = new FieldDesc("Field_367", "367", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_368 = new FieldDesc("Field_368", "368", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_369 = new FieldDesc("Field_369", "369", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_370 = new FieldDesc("Field_370", "370", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_371 = new FieldDesc("Field_371", "371", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_372 = new FieldDesc("Field_372", "372", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_373 = new FieldDesc("Field_373", "373", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_374 = new FieldDesc("Field_374", "374", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_375 = new FieldDesc("Field_375", "375", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_376 = new FieldDesc("Field_376", "376", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_377 = new FieldDesc("Field_377", "377", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_378 = new FieldDesc("Field_378", "378", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_379 = new FieldDesc("Field_379", "379", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_380 = new FieldDesc("Field_380", "380", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_381 = new FieldDesc("Field_381", "381", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_382 = new FieldDesc("Field_382", "382", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_383 = new FieldDesc("Field_383", "383", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_384 = new FieldDesc("Field_384", "384", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_385 = new FieldDesc("Field_385", "385", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_386 = new FieldDesc("Field_386", "386", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_387 = new FieldDesc("Field_387", "387", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_388 = new FieldDesc("Field_388", "388", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_389 = new FieldDesc("Field_389", "389", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_392 = new FieldDesc("Field_392", "392", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_393 = new FieldDesc("Field_393", "393", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_394 = new FieldDesc("Field_394", "394", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_397 = new FieldDesc("Field_397", "397", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_398 = new FieldDesc("Field_398", "398", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_400 = new FieldDesc("Field_400", "400", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_401 = new FieldDesc("Field_401", "401", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_402 = new FieldDesc("Field_402", "402", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_403 = new FieldDesc("Field_403", "403", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_404 = new FieldDesc("Field_404", "404", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_405 = new FieldDesc("Field_405", "405", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_406 = new FieldDesc("Field_406", "406", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_407 = new FieldDesc("Field_407", "407", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_408 = new FieldDesc("Field_408", "408", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_409 = new FieldDesc("Field_409", "409", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_410 = new FieldDesc("Field_410", "410", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_411 = new FieldDesc("Field_411", "411", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_412 = new FieldDesc("Field_412", "412", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_413 = new FieldDesc("Field_413", "413", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_414 = new FieldDesc("Field_414", "414", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_415 = new FieldDesc("Field_415", "415", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_416 = new FieldDesc("Field_416", "416", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_417 = new FieldDesc("Field_417", "417", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_418 = new FieldDesc("Field_418", "418", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_419 = new FieldDesc("Field_419", "419", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_420 = new FieldDesc("Field_420", "420", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_421 = new FieldDesc("Field_421", "421", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_422 = new FieldDesc("Field_422", "422", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_423 = new FieldDesc("Field_423", "423", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_424 = new FieldDesc("Field_424", "424", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_425 = new FieldDesc("Field_425", "425", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_426 = new FieldDesc("Field_426", "426", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_427 = new FieldDesc("Field_427", "427", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_428 = new FieldDesc("Field_428", "428", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_429 = new FieldDesc("Field_429", "429", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_430 = new FieldDesc("Field_430", "430", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_431 = new FieldDesc("Field_431", "431", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_432 = new FieldDesc("Field_432", "432", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_433 = new FieldDesc("Field_433", "433", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_434 = new FieldDesc("Field_434", "434", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_435 = new FieldDesc("Field_435", "435", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_436 = new FieldDesc("Field_436", "436", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_437 = new FieldDesc("Field_437", "437", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_438 = new FieldDesc("Field_438", "438", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_439 = new FieldDesc("Field_439", "439", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_440 = new FieldDesc("Field_440", "440", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_441 = new FieldDesc("Field_441", "441", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_442 = new FieldDesc("Field_442", "442", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_443 = new FieldDesc("Field_443", "443", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_444 = new FieldDesc("Field_444", "444", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_445 = new FieldDesc("Field_445", "445", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_446 = new FieldDesc("Field_446", "446", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_447 = new FieldDesc("Field_447", "447", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_448 = new FieldDesc("Field_448", "448", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_449 = new FieldDesc("Field_449", "449", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_450 = new FieldDesc("Field_450", "450", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_451 = new FieldDesc("Field_451", "451", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_452 = new FieldDesc("Field_452", "452", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_453 = new FieldDesc("Field_453", "453", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_454 = new FieldDesc("Field_454", "454", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_455 = new FieldDesc("Field_455", "455", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_456 = new FieldDesc("Field_456", "456", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_457 = new FieldDesc("Field_457", "457", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_458 = new FieldDesc("Field_458", "458", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_459 = new FieldDesc("Field_459", "459", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_460 = new FieldDesc("Field_460", "460", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_461 = new FieldDesc("Field_461", "461", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_462 = new FieldDesc("Field_462", "462", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_463 = new FieldDesc("Field_463", "463", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_464 = new FieldDesc("Field_464", "464", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_465 = new FieldDesc("Field_465", "465", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_466 = new FieldDesc("Field_466", "466", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_467 = new FieldDesc("Field_467", "467", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_468 = new FieldDesc("Field_468", "468", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_469 = new FieldDesc("Field_469", "469", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_470 = new FieldDesc("Field_470", "470", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_471 = new FieldDesc("Field_471", "471", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_472 = new FieldDesc("Field_472", "472", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_473 = new FieldDesc("Field_473", "473", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_474 = new FieldDesc("Field_474", "474", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_475 = new FieldDesc("Field_475", "475", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_476 = new FieldDesc("Field_476", "476", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_477 = new FieldDesc("Field_477", "477", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_478 = new FieldDesc("Field_478", "478", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_479 = new FieldDesc("Field_479", "479", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_480 = new FieldDesc("Field_480", "480", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_486 = new FieldDesc("Field_486", "486", "RESERVED", new Format("String"), null, null);

  public static FieldDesc Field_487 = new FieldDesc("Field_487", "487", "RESERVED", new Format("String"), null, null);

  /**
   * The highest tag declared in the class.
   */
  public static FieldDesc Field_488 = new FieldDesc("Field_488", "488", "RESERVED", new Format("String"), null, null);

  /**
   * This method must be implemented by children of Dictionary to ensure
   * that the dictionary fields are all added to the list of
   * FieldDesc creating the dictionary
   * 
   * @return always true (function must be implemented)
   */
  @Override
  public boolean load() {
    // Named descriptors are passed first, in declaration order, then the reserved ones. Each call
    // reads the static field at that moment, so a descriptor reassigned beforehand is the one
    // registered. Nothing in the method branches.
    this.registerFieldDesc(AccountId);
    this.registerFieldDesc(AccountType);
    this.registerFieldDesc(AdminNoteText);
    this.registerFieldDesc(BusinessAction);
    this.registerFieldDesc(BusinessClass);
    this.registerFieldDesc(BuyAccountId);
    this.registerFieldDesc(BuyAccountType);
    this.registerFieldDesc(BuyUserOrderId);
    this.registerFieldDesc(BuyOrderNumber);
    this.registerFieldDesc(CFOdOrderNumber);
    this.registerFieldDesc(LastSequenceReceived);
    this.registerFieldDesc(ConfirmationType);
    this.registerFieldDesc(DestAddress);
    this.registerFieldDesc(DisclosedVolume);
    this.registerFieldDesc(ErrorNumber);
    this.registerFieldDesc(ErrorText);
    this.registerFieldDesc(Jitney);
    this.registerFieldDesc(MaximumClockSkew);
    this.registerFieldDesc(MD5MessageAuth);
    this.registerFieldDesc(MGF_Candidate);
    this.registerFieldDesc(MinimumFillVolume);
    this.registerFieldDesc(NewOrderNumber);
    this.registerFieldDesc(OnStopPrice);
    this.registerFieldDesc(OppositeBroker);
    this.registerFieldDesc(OrderDuration);
    this.registerFieldDesc(OrderNumber);
    this.registerFieldDesc(Price);
    this.registerFieldDesc(BasketTrade);
    this.registerFieldDesc(ReferenceVolume);
    this.registerFieldDesc(SellAccountId);
    this.registerFieldDesc(SellAccountType);
    this.registerFieldDesc(SellUserOrderId);
    this.registerFieldDesc(SellOrderNumber);
    this.registerFieldDesc(MGF_Volume);
    this.registerFieldDesc(SequenceNumber);
    this.registerFieldDesc(SettlementTerms);
    this.registerFieldDesc(SourceAddress);
    this.registerFieldDesc(Symbol);
    this.registerFieldDesc(TimeStamp);
    this.registerFieldDesc(TradingSysTimeStamp);
    this.registerFieldDesc(Currency);
    this.registerFieldDesc(TS_ErrorNumber);
    this.registerFieldDesc(TS_ErrorText);
    this.registerFieldDesc(UserId);
    this.registerFieldDesc(Volume);
    this.registerFieldDesc(AllOrNone);
    this.registerFieldDesc(BrokerNumber);
    this.registerFieldDesc(PrincipalTrade);
    this.registerFieldDesc(RemainingVolume);
    this.registerFieldDesc(LotsOf);
    this.registerFieldDesc(ActionSource);
    this.registerFieldDesc(ExtendedHours);
    this.registerFieldDesc(FillNumber);
    this.registerFieldDesc(CancelCode);
    this.registerFieldDesc(StockHaltDate);
    this.registerFieldDesc(UserOrderId);
    this.registerFieldDesc(NewUserOrderId);
    this.registerFieldDesc(ItemNumber);
    this.registerFieldDesc(Retrans);
    this.registerFieldDesc(MaxNumOfMessage);
    this.registerFieldDesc(OrderAction);
    this.registerFieldDesc(NumberOfTrades);
    this.registerFieldDesc(ProductType);
    this.registerFieldDesc(MessageId);
    this.registerFieldDesc(CancelledVolume);
    this.registerFieldDesc(TradeDate);
    this.registerFieldDesc(AcceptAnonymous);
    this.registerFieldDesc(NumberOfMessages);
    this.registerFieldDesc(TotalNumMessages);
    this.registerFieldDesc(LastMessage);
    this.registerFieldDesc(LastSale);
    this.registerFieldDesc(BoardLot);
    this.registerFieldDesc(TickType);
    // The only registration for tag 117.
    this.registerFieldDesc(EquityStatus);
    this.registerFieldDesc(ExDividend);
    this.registerFieldDesc(FaceValue);
    this.registerFieldDesc(OpeningTime);
    this.registerFieldDesc(CloseEntry);
    this.registerFieldDesc(CloseOrderSummary);
    this.registerFieldDesc(CloseQuery);
    this.registerFieldDesc(EquityDecTick);
    this.registerFieldDesc(Anonymous);
    this.registerFieldDesc(EquityTickLimit);
    this.registerFieldDesc(LotPriceLimit);
    this.registerFieldDesc(OpenOrderSummary);
    this.registerFieldDesc(OpenEntry);
    this.registerFieldDesc(PreOpenEntry);
    this.registerFieldDesc(OpenQuery);
    this.registerFieldDesc(CloseExtended);
    this.registerFieldDesc(OpenExtended);
    this.registerFieldDesc(CloseMBF);
    this.registerFieldDesc(CloseStockTable);
    this.registerFieldDesc(OpenMBF);
    this.registerFieldDesc(OpenStockTable);
    this.registerFieldDesc(BusinessFieldIdentifier);
    this.registerFieldDesc(RetransId);
    this.registerFieldDesc(DisplayVolume);
    this.registerFieldDesc(OrderStatus);
    // Registered after OrderStatus (156) despite its lower tag 152, matching the declaration
    // order.
    this.registerFieldDesc(MarketType);
    this.registerFieldDesc(MessageText);
    this.registerFieldDesc(StockState);
    this.registerFieldDesc(PrivateBusinessAction);
    this.registerFieldDesc(SellParticipation);
    this.registerFieldDesc(BuyParticipation);
    this.registerFieldDesc(NonResident);
    this.registerFieldDesc(CUSIP);
    this.registerFieldDesc(ProgramTrade);
    this.registerFieldDesc(StockIndex);
    this.registerFieldDesc(SymbolFullName);
    this.registerFieldDesc(PriorityTimeStamp);
    this.registerFieldDesc(BidPrice);
    this.registerFieldDesc(AskPrice);
    this.registerFieldDesc(TradeCorrection);
    this.registerFieldDesc(RTAutofill);
    this.registerFieldDesc(ShortLimit);
    this.registerFieldDesc(SpreadGoal);
    this.registerFieldDesc(OrderKey);
    this.registerFieldDesc(MarketSide);
    this.registerFieldDesc(SpecialistName);
    // The only registration for tag 211.
    this.registerFieldDesc(WashTrade);
    this.registerFieldDesc(BuyConstraint);
    this.registerFieldDesc(SellConstraint);
    this.registerFieldDesc(PortfolioName);
    this.registerFieldDesc(ListId);
    this.registerFieldDesc(TradeNumber);
    this.registerFieldDesc(ShortExempt);
    this.registerFieldDesc(ListSequenceNumber);
    this.registerFieldDesc(TotalVolume);
    this.registerFieldDesc(ListNumberOfOrders);
    this.registerFieldDesc(TradeTimeStamp);
    this.registerFieldDesc(OpeningTrade);
    this.registerFieldDesc(StockGroup);
    this.registerFieldDesc(Market);
    this.registerFieldDesc(MGF_Setting);
    this.registerFieldDesc(GatewayId);
    this.registerFieldDesc(SpecialistPhoneNumber);
    this.registerFieldDesc(RegulationId);
    this.registerFieldDesc(BuyRegulationId);
    this.registerFieldDesc(ATS_TimeStamp);
    this.registerFieldDesc(ATS_Name);
    this.registerFieldDesc(CrossType);
    this.registerFieldDesc(ATS_FeeCode);
    this.registerFieldDesc(BuyATS_FeeCode);
    this.registerFieldDesc(SellATS_FeeCode);
    this.registerFieldDesc(SellRegulationId);
    this.registerFieldDesc(AccountProfile);
    this.registerFieldDesc(BuyAccountProfile);
    this.registerFieldDesc(SellAccountProfile);
    this.registerFieldDesc(BuyOptionsPosition);
    // The last named descriptor. The reserved registrations follow.
    this.registerFieldDesc(SellOptionsPosition);

    // Reserved tags are registered after all the named fields, in ascending tag order, as they are
    // declared, except Field_117 and Field_211, whose tags belong to EquityStatus and WashTrade.
    this.registerFieldDesc(Field_22);
    this.registerFieldDesc(Field_26);
    this.registerFieldDesc(Field_38);
    this.registerFieldDesc(Field_44);
    this.registerFieldDesc(Field_67);
    this.registerFieldDesc(Field_68);
    this.registerFieldDesc(Field_73);
    this.registerFieldDesc(Field_79);
    this.registerFieldDesc(Field_83);
    this.registerFieldDesc(Field_84);
    this.registerFieldDesc(Field_86);
    this.registerFieldDesc(Field_87);
    this.registerFieldDesc(Field_89);
    this.registerFieldDesc(Field_90);
    this.registerFieldDesc(Field_91);
    this.registerFieldDesc(Field_92);
    this.registerFieldDesc(Field_93);
    this.registerFieldDesc(Field_94);
    this.registerFieldDesc(Field_95);
    this.registerFieldDesc(Field_96);
    this.registerFieldDesc(Field_100);
    this.registerFieldDesc(Field_101);
    this.registerFieldDesc(Field_102);
    this.registerFieldDesc(Field_103);
    this.registerFieldDesc(Field_107);
    // Field_117 would come before this call by tag but is not passed.
    this.registerFieldDesc(Field_121);
    this.registerFieldDesc(Field_122);
    this.registerFieldDesc(Field_123);
    this.registerFieldDesc(Field_124);
    this.registerFieldDesc(Field_138);
    this.registerFieldDesc(Field_139);
    this.registerFieldDesc(Field_145);
    this.registerFieldDesc(Field_154);
    this.registerFieldDesc(Field_155);
    this.registerFieldDesc(Field_157);
    this.registerFieldDesc(Field_159);
    this.registerFieldDesc(Field_163);
    this.registerFieldDesc(Field_164);
    this.registerFieldDesc(Field_165);
    this.registerFieldDesc(Field_169);
    this.registerFieldDesc(Field_170);
    this.registerFieldDesc(Field_173);
    this.registerFieldDesc(Field_174);
    this.registerFieldDesc(Field_175);
    this.registerFieldDesc(Field_181);
    this.registerFieldDesc(Field_182);
    this.registerFieldDesc(Field_186);
    this.registerFieldDesc(Field_187);
    this.registerFieldDesc(Field_188);
    this.registerFieldDesc(Field_190);
    this.registerFieldDesc(Field_191);
    this.registerFieldDesc(Field_193);
    this.registerFieldDesc(Field_194);
    this.registerFieldDesc(Field_195);
    this.registerFieldDesc(Field_196);
    this.registerFieldDesc(Field_198);
    this.registerFieldDesc(Field_200);
    this.registerFieldDesc(Field_201);
    this.registerFieldDesc(Field_202);
    this.registerFieldDesc(Field_203);
    this.registerFieldDesc(Field_204);
    this.registerFieldDesc(Field_205);
    this.registerFieldDesc(Field_206);
    this.registerFieldDesc(Field_207);
    this.registerFieldDesc(Field_208);
    this.registerFieldDesc(Field_209);
    this.registerFieldDesc(Field_210);
    // Field_211 would come before this call by tag but is not passed.
    this.registerFieldDesc(Field_212);
    this.registerFieldDesc(Field_213);
    this.registerFieldDesc(Field_214);
    this.registerFieldDesc(Field_215);
    this.registerFieldDesc(Field_222);
    this.registerFieldDesc(Field_225);
    this.registerFieldDesc(Field_227);
    this.registerFieldDesc(Field_228);
    this.registerFieldDesc(Field_229);
    this.registerFieldDesc(Field_230);
    this.registerFieldDesc(Field_232);
    this.registerFieldDesc(Field_233);
    this.registerFieldDesc(Field_234);
    this.registerFieldDesc(Field_235);
    this.registerFieldDesc(Field_236);
    this.registerFieldDesc(Field_237);
    this.registerFieldDesc(Field_238);
    this.registerFieldDesc(Field_239);
    this.registerFieldDesc(Field_240);
    this.registerFieldDesc(Field_241);
    this.registerFieldDesc(Field_242);
    this.registerFieldDesc(Field_243);
    this.registerFieldDesc(Field_244);
    this.registerFieldDesc(Field_245);
    this.registerFieldDesc(Field_246);
    this.registerFieldDesc(Field_247);
    this.registerFieldDesc(Field_248);
    this.registerFieldDesc(Field_249);
    this.registerFieldDesc(Field_250);
    this.registerFieldDesc(Field_251);
    this.registerFieldDesc(Field_252);
    this.registerFieldDesc(Field_253);
    this.registerFieldDesc(Field_254);
    this.registerFieldDesc(Field_255);
    this.registerFieldDesc(Field_256);
    this.registerFieldDesc(Field_257);
    this.registerFieldDesc(Field_258);
    this.registerFieldDesc(Field_259);
    this.registerFieldDesc(Field_260);
    this.registerFieldDesc(Field_261);
    this.registerFieldDesc(Field_262);
    this.registerFieldDesc(Field_263);
    this.registerFieldDesc(Field_265);
    this.registerFieldDesc(Field_266);
    this.registerFieldDesc(Field_267);
    this.registerFieldDesc(Field_268);
    this.registerFieldDesc(Field_269);
    this.registerFieldDesc(Field_270);
    this.registerFieldDesc(Field_271);
    this.registerFieldDesc(Field_272);
    this.registerFieldDesc(Field_273);
    this.registerFieldDesc(Field_275);
    this.registerFieldDesc(Field_276);
    this.registerFieldDesc(Field_277);
    this.registerFieldDesc(Field_278);
    this.registerFieldDesc(Field_279);
    this.registerFieldDesc(Field_280);
    this.registerFieldDesc(Field_281);
    this.registerFieldDesc(Field_285);
    this.registerFieldDesc(Field_286);
    this.registerFieldDesc(Field_287);
    this.registerFieldDesc(Field_288);
    this.registerFieldDesc(Field_289);
    this.registerFieldDesc(Field_290);
    this.registerFieldDesc(Field_291);
    this.registerFieldDesc(Field_292);
    this.registerFieldDesc(Field_293);
    this.registerFieldDesc(Field_294);
    this.registerFieldDesc(Field_295);
    this.registerFieldDesc(Field_296);
    this.registerFieldDesc(Field_297);
    this.registerFieldDesc(Field_298);
    this.registerFieldDesc(Field_299);
    this.registerFieldDesc(Field_300);
    this.registerFieldDesc(Field_301);
    this.registerFieldDesc(Field_302);
    this.registerFieldDesc(Field_303);
    this.registerFieldDesc(Field_304);
    this.registerFieldDesc(Field_305);
    this.registerFieldDesc(Field_306);
    // A User Defined reserved tag, registered like the others.
    this.registerFieldDesc(Field_307);
    this.registerFieldDesc(Field_308);
    this.registerFieldDesc(Field_309);
    this.registerFieldDesc(Field_310);
    this.registerFieldDesc(Field_313);
    this.registerFieldDesc(Field_314);
    this.registerFieldDesc(Field_315);
    this.registerFieldDesc(Field_316);
    this.registerFieldDesc(Field_318);
    this.registerFieldDesc(Field_319);
    this.registerFieldDesc(Field_320);
    this.registerFieldDesc(Field_321);
    this.registerFieldDesc(Field_322);
    this.registerFieldDesc(Field_323);
    this.registerFieldDesc(Field_324);
    this.registerFieldDesc(Field_327);
    this.registerFieldDesc(Field_328);
    this.registerFieldDesc(Field_329);
    this.registerFieldDesc(Field_330);
    this.registerFieldDesc(Field_331);
    this.registerFieldDesc(Field_332);
    this.registerFieldDesc(Field_333);
    this.registerFieldDesc(Field_334);
    this.registerFieldDesc(Field_335);
    this.registerFieldDesc(Field_336);
    this.registerFieldDesc(Field_337);
    this.registerFieldDesc(Field_338);
    this.registerFieldDesc(Field_339);
    this.registerFieldDesc(Field_340);
    this.registerFieldDesc(Field_341);
    this.registerFieldDesc(Field_342);
    this.registerFieldDesc(Field_343);
    this.registerFieldDesc(Field_344);
    this.registerFieldDesc(Field_345);
    this.registerFieldDesc(Field_346);
    this.registerFieldDesc(Field_347);
    this.registerFieldDesc(Field_348);
    this.registerFieldDesc(Field_349);
    this.registerFieldDesc(Field_353);
    this.registerFieldDesc(Field_354);
    this.registerFieldDesc(Field_355);
    this.registerFieldDesc(Field_356);
    this.registerFieldDesc(Field_357);
    this.registerFieldDesc(Field_358);
    this.registerFieldDesc(Field_359);
    this.registerFieldDesc(Field_360);
    this.registerFieldDesc(Field_361);
    this.registerFieldDesc(Field_362);
    this.registerFieldDesc(Field_363);
    this.registerFieldDesc(Field_364);
    this.registerFieldDesc(Field_365);
    this.registerFieldDesc(Field_366);
    this.registerFieldDesc(Field_367);
    this.registerFieldDesc(Field_368);
    this.registerFieldDesc(Field_369);
    this.registerFieldDesc(Field_370);
    this.registerFieldDesc(Field_371);
    this.registerFieldDesc(Field_372);
    this.registerFieldDesc(Field_373);
    this.registerFieldDesc(Field_374);
    this.registerFieldDesc(Field_375);
    this.registerFieldDesc(Field_376);
    this.registerFieldDesc(Field_377);
    this.registerFieldDesc(Field_378);
    this.registerFieldDesc(Field_379);
    this.registerFieldDesc(Field_380);
    this.registerFieldDesc(Field_381);
    this.registerFieldDesc(Field_382);
    this.registerFieldDesc(Field_383);
    this.registerFieldDesc(Field_384);
    this.registerFieldDesc(Field_385);
    this.registerFieldDesc(Field_386);
    this.registerFieldDesc(Field_387);
    this.registerFieldDesc(Field_388);
    this.registerFieldDesc(Field_389);
    this.registerFieldDesc(Field_392);
    this.registerFieldDesc(Field_393);
    this.registerFieldDesc(Field_394);
    this.registerFieldDesc(Field_397);
    this.registerFieldDesc(Field_398);
    this.registerFieldDesc(Field_400);
    this.registerFieldDesc(Field_401);
    this.registerFieldDesc(Field_402);
    this.registerFieldDesc(Field_403);
    this.registerFieldDesc(Field_404);
    this.registerFieldDesc(Field_405);
    this.registerFieldDesc(Field_406);
    this.registerFieldDesc(Field_407);
    this.registerFieldDesc(Field_408);
    this.registerFieldDesc(Field_409);
    this.registerFieldDesc(Field_410);
    this.registerFieldDesc(Field_411);
    this.registerFieldDesc(Field_412);
    this.registerFieldDesc(Field_413);
    this.registerFieldDesc(Field_414);
    this.registerFieldDesc(Field_415);
    this.registerFieldDesc(Field_416);
    this.registerFieldDesc(Field_417);
    this.registerFieldDesc(Field_418);
    this.registerFieldDesc(Field_419);
    this.registerFieldDesc(Field_420);
    this.registerFieldDesc(Field_421);
    this.registerFieldDesc(Field_422);
    this.registerFieldDesc(Field_423);
    this.registerFieldDesc(Field_424);
    this.registerFieldDesc(Field_425);
    this.registerFieldDesc(Field_426);
    this.registerFieldDesc(Field_427);
    this.registerFieldDesc(Field_428);
    this.registerFieldDesc(Field_429);
    this.registerFieldDesc(Field_430);
    this.registerFieldDesc(Field_431);
    this.registerFieldDesc(Field_432);
    this.registerFieldDesc(Field_433);
    this.registerFieldDesc(Field_434);
    this.registerFieldDesc(Field_435);
    this.registerFieldDesc(Field_436);
    this.registerFieldDesc(Field_437);
    this.registerFieldDesc(Field_438);
    this.registerFieldDesc(Field_439);
    this.registerFieldDesc(Field_440);
    this.registerFieldDesc(Field_441);
    this.registerFieldDesc(Field_442);
    this.registerFieldDesc(Field_443);
    this.registerFieldDesc(Field_444);
    this.registerFieldDesc(Field_445);
    this.registerFieldDesc(Field_446);
    this.registerFieldDesc(Field_447);
    this.registerFieldDesc(Field_448);
    this.registerFieldDesc(Field_449);
    this.registerFieldDesc(Field_450);
    this.registerFieldDesc(Field_451);
    this.registerFieldDesc(Field_452);
    this.registerFieldDesc(Field_453);
    this.registerFieldDesc(Field_454);
    this.registerFieldDesc(Field_455);
    this.registerFieldDesc(Field_456);
    this.registerFieldDesc(Field_457);
    this.registerFieldDesc(Field_458);
    this.registerFieldDesc(Field_459);
    this.registerFieldDesc(Field_460);
    this.registerFieldDesc(Field_461);
    this.registerFieldDesc(Field_462);
    this.registerFieldDesc(Field_463);
    this.registerFieldDesc(Field_464);
    this.registerFieldDesc(Field_465);
    this.registerFieldDesc(Field_466);
    this.registerFieldDesc(Field_467);
    this.registerFieldDesc(Field_468);
    this.registerFieldDesc(Field_469);
    this.registerFieldDesc(Field_470);
    this.registerFieldDesc(Field_471);
    this.registerFieldDesc(Field_472);
    this.registerFieldDesc(Field_473);
    this.registerFieldDesc(Field_474);
    this.registerFieldDesc(Field_475);
    this.registerFieldDesc(Field_476);
    this.registerFieldDesc(Field_477);
    this.registerFieldDesc(Field_478);
    this.registerFieldDesc(Field_479);
    this.registerFieldDesc(Field_480);
    this.registerFieldDesc(Field_486);
    this.registerFieldDesc(Field_487);
    // The highest tag, and the last descriptor registered.
    this.registerFieldDesc(Field_488);
    // Reached after every registration call with no other path.
    return true;
  }
}
