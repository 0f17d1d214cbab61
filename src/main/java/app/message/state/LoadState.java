/*
 * Four named load states, with no fields or behavior beyond the constants.
 */
package app.message.state;

public enum LoadState
{
    None,
    NetWork,
    NoData,
    NoDataText
}
