/*
 * Operation result for success; it carries no data.
 */
package operation;

import results.Result;

public final class SuccessState extends Result {
}
