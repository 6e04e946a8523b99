package billing

/**
 * What a purchase buys: a subscription plan or goods (a hint pack).
 */
enum class ProductKind { Subs, Goods }
